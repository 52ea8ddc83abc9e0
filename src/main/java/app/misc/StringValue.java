/*
 * Serializable mutable holder for one string; toString returns null while unset.
 */
package app.misc;

import java.io.Serializable;

public final class StringValue implements Serializable {
    public String value;

    @Override
    public final String toString() {
        return value;
    }
}
