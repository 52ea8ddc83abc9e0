package errors;

/**
 * Thrown when a required parameter is missing (StateNameUtil.checkNotNull). Unchecked, like
 * NullPointerException, which it extends.
 */
public final class NullParameterException extends NullPointerException {

    public NullParameterException(String message) {
        super(message);
    }
}
