package app.misc;

/**
 * {@link HexString} holds the string result of an encryption or decryption
 * operation and provides hexadecimal helpers.
 */
public final class HexString {

    // Digits used when converting bytes to hexadecimal
    public final static char[]
            hexDigits = "0123456789ABCDEF".toCharArray();

    // The wrapped string value
    public final String value;

    public HexString(final String data) {
        value = data;
    }

    /**
     * Used to transform a byte data type into a hexadecimal value.
     *
     * @param bytes The byte data to transform into a hexadecimal representation
     * @return The byte data as a hexadecimal value
     */
    public static String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexDigits[v >>> 4];
            hexChars[j * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Checks whether a key is of valid length to be used as a cipher in encryption and
     * decryption tasks
     *
     * @param secretKey The key to be checked
     * @return A {@code Boolean} representing whether key is of valid length or not
     */
    public static boolean isValidKeyLength(String secretKey) {
        return secretKey.length() == 16 || secretKey.length() == 24
                || secretKey.length() == 32;
    }

    @Override
    public String toString() {
        return value;
    }

}
