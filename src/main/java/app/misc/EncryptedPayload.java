/*
 * Pairs an IV string with its byte data, both held as passed.
 */
package app.misc;

public final class EncryptedPayload {

    public final String iv;
    public final byte[] data;

    public EncryptedPayload(String iv, byte[] data) {
        this.iv = iv;
        this.data = data;
    }
}
