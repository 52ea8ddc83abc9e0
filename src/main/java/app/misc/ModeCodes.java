/*
 * Integer constants 1 to 3, with PROCESSED, PROCESSING and PENDING as aliases that share those
 * same objects.
 */
package app.misc;

public abstract class ModeCodes {

    public static final Integer MODE_ONE = 1;
    public static final Integer MODE_TWO = 2;
    public static final Integer MODE_THREE = 3;

    // Dispute statuses.
    public static final Integer PROCESSED = MODE_ONE;
    public static final Integer PROCESSING = MODE_TWO;
    public static final Integer PENDING = MODE_THREE;
}
