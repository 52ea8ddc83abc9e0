package app.misc;

/**
 * These fields are not final, so they can be reassigned at runtime and cannot serve as switch case
 * labels.
 */
public abstract class RequestIds {

    public static Integer ID_ONE = 1;
    public static Integer ID_TWO = 2;
    public static Integer ID_FOUR = 4;
    public static Integer ID_SIX = 6;
    public static Integer ID_SEVEN = 7;
    public static Integer ID_NINE = 9;
    public static Integer ID_SIXTEEN = 16;
    public static Integer ID_TWENTY_SEVEN = 27;
    public static Integer ID_TWENTY_EIGHT = 28;
    public static Integer ID_TWENTY_NINE = 29;

}
