/*
 * Immutable pair of an int code and a text string.
 */
package app.misc;

public final class IntStringPair {
    public final int code;
    public final String text;

    public IntStringPair(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
