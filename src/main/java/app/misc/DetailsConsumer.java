package app.misc;

/**
 * Callback interface for receiving five string details.
 */
public interface DetailsConsumer {

    // Invoked with the retrieved details
    void onDetailsReady(String authToken, String deviceId, String filter, String versionName, String mode);

}
