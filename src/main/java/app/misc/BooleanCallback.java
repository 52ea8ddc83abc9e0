package app.misc;

/**
 * Callback receiving a message and a boolean result.
 */
public interface BooleanCallback {
    /**
     * A single abstract method, so this can be implemented by a lambda.
     */
    void onResult(String messageResult, boolean messageResult2);
}
