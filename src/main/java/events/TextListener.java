package events;

/**
 * Receives the text body of a server reply.
 */
public interface TextListener {

    void onDecrypted(String value);
}
