/*
 * Serializable pair of strings whose constructor takes second before first, so new StringPair(a,
 * b) sets first to b.
 */
package app.misc;

import java.io.Serializable;

public final class StringPair implements Serializable {
    public final String first;
    public final String second;

    public StringPair(String second, String first) {
        this.second = second;
        this.first = first;
    }
}
