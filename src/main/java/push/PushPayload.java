package push;

/**
 * The data of the push message being handled, kept from the moment MyFirebaseMessagingService
 * reads it until the notification (and, when the message carries an image, the image load that
 * precedes it) has been shown and saved. One message is handled at a time.
 */
public final class PushPayload {

    public static String notificationTitle = "";
    public static String notificationBody = "";
    // Image URL of the message, "" when it has none
    public static String notificationImgUrl = "";
    // Time the message was sent, in milliseconds
    public static Long notificationTime = 0L;
    // Payment-added messages: who paid, to which UPI id, how much
    public static String payeeName = "";
    public static String upiId = "";
    public static String amount = "";
    // Recharge-success messages: the commission earned
    public static String commission = "";

    private PushPayload() {
    }
}
