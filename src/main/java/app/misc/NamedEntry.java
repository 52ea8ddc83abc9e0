package app.misc;

import java.util.ArrayList;

/**
 * {@link NamedEntry} stores a string value under a string key.
 */
public final class NamedEntry {

    // The name of the value
    public final String key;

    // The value itself
    public final String value;

    public NamedEntry(String mKey, String mValue) {
        key = mKey;
        value = mValue;
    }

    /**
     * Searches a collection of {@link NamedEntry} for an entry with the given key
     * and trimmed value.
     *
     * @param key   The key to look for
     * @param value The value to look for
     * @param array The list of {@link NamedEntry} to search
     * @return A {@code Boolean} where {@code Boolean.TRUE} indicates a match was found
     */
    public static Boolean findMatch(String key, String value, ArrayList array) {
        Boolean flag = Boolean.FALSE;
        for (int position = 0; position < array.size(); position++) {
            if (((NamedEntry) array.get(position)).value.trim().equals(value)
                    && ((NamedEntry) array.get(position)).key.equals(key)) {
                flag = Boolean.TRUE;
            }
        }
        return flag;
    }

    @Override
    public String toString() {
        return value;
    }

}
