package app.misc;

/**
 * Holds constants only. Being abstract, it cannot be instantiated directly.
 */
public abstract class TypeCodes {

    public static final Integer TYPE_ONE = 1;
    public static final Integer TYPE_TWO = 2;

    // Package commission status: active, or switched off (INACTIVE and DEACTIVE are one state).
    public static final Integer ACTIVE = TYPE_ONE;
    public static final Integer INACTIVE = TYPE_TWO;
    public static final Integer DEACTIVE = TYPE_TWO;
}
