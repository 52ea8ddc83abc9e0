/*
 * Static helpers that map small 1-based integer codes to fixed names or to a yes/no answer, plus
 * an int guard that rejects zero and a shimmer visibility setter. For codes outside their range,
 * the naming methods return the literal string "null", not a null reference.
 */
package app.listeners3;

import com.facebook.shimmer.ShimmerFrameLayout;

import errors.NullParameterException;

import java.util.ArrayList;

public abstract class StateNameUtil {

    /**
     * Applies the visibility and returns a new empty list that has no link to the layout.
     */
    public static ArrayList setShimmerVisibility(ShimmerFrameLayout shimmerFrameLayout, int visibility) {
        shimmerFrameLayout.setVisibility(visibility);
        return new ArrayList();
    }

    /**
     * Codes 4 and 5 give true and 1 to 3 give false. Any other value reaches throw null, which
     * raises a NullPointerException.
     */
    public static boolean isTerminalState(int state) {
        if (state != 1) {
            if (state == 2) {
                return false;
            }
            if (state == 3) {
                return false;
            }
            if (state == 4) {
                return true;
            }
            if (state == 5) {
                return true;
            }
            throw null;
        }
        return false;
    }


    public static void doNothing() {
    }

    /**
     * Zero counts as missing: checkNotNull(0, "id") throws NullParameterException with a message
     * naming 'id', while any non-zero value returns quietly.
     */
    public static void checkNotNull(int value, String name) {
        if (value != 0) {
            return;
        }
        throw new NullParameterException(String.format("The parameter '%s' must not be null.", name));
    }

    /**
     * For example, priorityName(3) returns HIGH, and priorityName(0) returns the four-letter
     * string null.
     */
    public static String priorityName(int priority) {
        if (priority != 1) {
            if (priority == 2) {
                return "NORMAL";
            }
            if (priority == 3) {
                return "HIGH";
            }
            if (priority == 4) {
                return "IMMEDIATE";
            }
            return "null";
        }
        return "LOW";
    }

    /**
     * Codes 1 to 10 map in order from HEADER to TRAILER; 0 or 11 gives the string null.
     */
    public static String inflaterStateName(int state) {
        if (state != 1) {
            if (state == 2) {
                return "HEADER_EXTRA_LEN";
            }
            if (state == 3) {
                return "HEADER_EXTRA";
            }
            if (state == 4) {
                return "HEADER_NAME";
            }
            if (state == 5) {
                return "HEADER_COMMENT";
            }
            if (state == 6) {
                return "HEADER_CRC";
            }
            if (state == 7) {
                return "INITIALIZE_INFLATER";
            }
            if (state == 8) {
                return "INFLATING";
            }
            if (state == 9) {
                return "INFLATER_NEEDS_INPUT";
            }
            if (state == 10) {
                return "TRAILER";
            }
            return "null";
        }
        return "HEADER";
    }

    public static String blockStateName(int state) {
        if (state != 1) {
            if (state == 2) {
                return "BODY";
            }
            return "null";
        }
        return "HEADER";
    }

}
