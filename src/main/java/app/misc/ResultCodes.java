/*
 * Holds a single result code, OK, whose value is 2.
 */
package app.misc;

public abstract class ResultCodes {

    public static final Integer OK = 2;

}
