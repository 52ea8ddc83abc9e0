/*
 * Boxed integer constants for the active (1) and inactive (0) status values.
 */
package app.misc;

public abstract class StatusFlags {

    public static final Integer ACTIVE = 1;
    public static final Integer INACTIVE = 0;
}
