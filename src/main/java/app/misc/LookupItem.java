package app.misc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A lookup entry with an id, an enabled flag, a code, a label, extra text and a value.
 */
public final class LookupItem implements Serializable {

    public final String id;
    public final Boolean enabled;
    public final String code;
    public final String label;
    public final String extra;
    public final String value;

    /**
     * Constructor for a lookup item.
     *
     * @param id      the ID
     * @param enabled whether this entry is enabled
     * @param code    the code
     * @param label   the label
     * @param extra   extra text
     * @param value   the value of this entry
     */
    public LookupItem(String id, Boolean enabled, String code, String label, String extra, String value) {
        this.id = id;
        this.enabled = enabled;
        this.code = code;
        this.label = label;
        this.extra = extra;
        this.value = value;
    }

    /**
     * Omitted strings become "" rather than null, so code and value comparisons on these items do
     * not meet null.
     */
    public LookupItem(String id, Boolean enabled, String code, String label) {
        this.id = id;
        this.enabled = enabled;
        this.code = code;
        this.label = label;
        this.extra = "";
        this.value = "";
    }

    public LookupItem(String id, Boolean enabled) {
        this.id = id;
        this.enabled = enabled;
        this.code = "";
        this.label = "";
        this.extra = "";
        this.value = "";
    }

    /**
     * Helper method for locating a value by its code.
     *
     * @param code to find
     * @param list list to search
     * @return the value of the given code or an empty string
     */
    public static String findValueByCode(String code, ArrayList list) {
        String val = "";
        ArrayList listOfEntries = list;
        Iterator iterator = listOfEntries.iterator();
        LookupItem setting;
        // Returns the value of the first matching item, or "" when there is no match or the list
        // is empty. A match whose value is "" looks the same as no match. The list must not be
        // null.
        do {
            if (!iterator.hasNext()) {
                return val;
            }
            setting = (LookupItem) iterator.next();
        } while (!setting.code.equals(code));
        val = setting.value;
        return val;
    }

    /**
     * Looks up the enabled flag of the first item with the given code.
     *
     * @param code to find
     * @param list to search through
     * @return the enabled flag of the matching item, or false if none matches.
     */
    public static Boolean findEnabledByCode(Integer code, final ArrayList list) {
        Boolean enabled = false;
        ArrayList listOfEntries = list;
        for (Iterator iterator = listOfEntries.iterator(); iterator.hasNext(); ) {
            LookupItem setting = (LookupItem) iterator.next();
            if (setting.code.equals(code.toString())) {
                enabled = setting.enabled;
                break;
            }
        }

        return enabled;
    }

    /**
     * Looks up the enabled flag of the first item with the given id.
     *
     * @param id   to find
     * @param list list to search through
     * @return the enabled flag of the matching item, or false if none matches.
     */
    public static Boolean findEnabledById(String id, final ArrayList list) {
        Boolean enabled = false;
        ArrayList listOfEntries = list;
        for (Iterator iterator = listOfEntries.iterator(); iterator.hasNext(); ) {
            LookupItem setting = (LookupItem) iterator.next();
            if (setting.id.equals(id)) {
                enabled = setting.enabled;
                break;
            }
        }

        return enabled;
    }
}
