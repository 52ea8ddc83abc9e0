package app.misc;

/**
 * Integer status codes.
 */
public abstract class StatusCodes {
    public final static Integer statusSuccess = 1;

    public final static Integer statusFailure = 2;
}
