/*
 * Shared constant: an index value of zero used as a default.
 */
package app.misc;

public abstract class Defaults {

    public static final int DEFAULT_INDEX = 0;
}
