/*
 * Integer request codes kept as boxed constants for use across the application.
 */
package app.misc;

/**
 * Integer request codes used by this application.
 */
public abstract class RequestCodes {
    /**
     * The values are not in sequence, so each code stands alone.
     */
    public final static Integer requestPrimary = 201;

    public final static Integer requestSecondary = 202;

    public final static Integer requestTertiary = 72;

    public final static Integer requestQuaternary = 73;

    public final static Integer requestQuinary = 216;

    public final static Integer requestSenary = 217;

    public final static Integer requestSeptenary = 253;

    public final static Integer requestOctonary = 264;

    public final static Integer requestNonary = 265;

}
