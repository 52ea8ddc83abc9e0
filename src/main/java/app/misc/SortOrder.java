/*
 * Two boxed Integer constants, 1 and 2, that callers compare against.
 */
package app.misc;

public abstract class SortOrder {
    public static final Integer MODE_ONE = 1;
    public static final Integer MODE_TWO = 2;
}
