package app.misc;

/**
 * Callback interface for receiving a flag value as a result.
 */
public interface FlagConsumer {

    // Invoked once the result has been received
    void onFlagResult(Boolean flagResult);

}
