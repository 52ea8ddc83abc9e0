package app.misc;

/**
 * Holds constants only. Being abstract, it cannot be instantiated directly.
 */
public abstract class TypeCodes {

    public static final Integer TYPE_ONE = 1;
    public static final Integer TYPE_TWO = 2;

}
