package app.misc;

/**
 * Integer status codes.
 */
public abstract class StatusCodes {
    public final static Integer statusSuccess = 1;

    public final static Integer statusFailure = 2;

    // Mobile number check (MOBILE_CHECK) and pincode lookup answers; the values are StatusCodes2's.
    public final static Integer FOUND = StatusCodes2.SUCCESS;
    public final static Integer NOT_FOUND = StatusCodes2.FAILED;
    public final static Integer INVALID_PINCODE = StatusCodes2.INVALID;
}
