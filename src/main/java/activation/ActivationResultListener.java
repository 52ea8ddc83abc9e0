package activation;

/**
 * Receives the answer to a service activation request: whether it went through, and the status
 * code the server returned with it.
 */
public interface ActivationResultListener {

    void navigateToRequest(boolean success, String status);
}
