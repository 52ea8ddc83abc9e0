package app.misc;

/**
 * The suffixed names are aliases of the plain ones. Every ONE_* is 1, TWO_* is 2, THREE_* is 3,
 * FOUR_* is 4, FIVE_SECOND is 5 and ZERO_SECOND is 0.
 */
public abstract class StatusCodes2 {

    public static final Integer STATUS_TEN = 10;
    public static final Integer STATUS_NINE = 9;
    public static final Integer STATUS_MINUS_TEN = -10;
    public static final Integer STATUS_MINUS_ELEVEN = -11;
    public static final Integer STATUS_MINUS_TWELVE = -12;
    public static final Integer STATUS_MINUS_FOURTEEN = -14;
    public static final Integer STATUS_MINUS_NINE = -9;
    public static final Integer STATUS_MINUS_EIGHT = -8;
    public static final Integer STATUS_MINUS_SEVEN = -7;
    public static final Integer STATUS_MINUS_FIVE = -5;
    public static final Integer STATUS_ONE = 1;
    public static final Integer STATUS_TWO = 2;
    public static final Integer STATUS_THREE = 3;
    public static final Integer STATUS_FOUR = 4;
    public static final Integer STATUS_FIVE = 5;
    /**
     * Static fields are initialized in textual order. These boxed Integers are not compile-time
     * constants, so each alias must stay below the field it copies.
     */
    public static final Integer STATUS_TWO_SECOND = STATUS_TWO;
    public static final Integer STATUS_ONE_SECOND = STATUS_ONE;
    public static final Integer STATUS_ONE_THIRD = STATUS_ONE_SECOND;
    public static final Integer STATUS_TWO_THIRD = STATUS_TWO_SECOND;
    public static final Integer STATUS_THREE_SECOND = STATUS_THREE;
    /**
     * This is declared before its alias STATUS_ZERO_SECOND, which copies it.
     */
    public static final Integer STATUS_ZERO = 0;
    public static final Integer STATUS_ONE_FOURTH = STATUS_ONE_THIRD;
    public static final Integer STATUS_ONE_FIFTH = STATUS_ONE_FOURTH;
    public static final Integer STATUS_TWO_FOURTH = STATUS_TWO_THIRD;
    public static final Integer STATUS_ONE_SIXTH = STATUS_ONE_FIFTH;
    public static final Integer STATUS_ONE_SEVENTH = STATUS_ONE_SIXTH;
    public static final Integer STATUS_TWO_FIFTH = STATUS_TWO_FOURTH;
    public static final Integer STATUS_THREE_THIRD = STATUS_THREE_SECOND;
    public static final Integer STATUS_ZERO_SECOND = STATUS_ZERO;
    public static final Integer STATUS_TWO_SIXTH = STATUS_TWO_FIFTH;
    public static final Integer STATUS_ONE_EIGHTH = STATUS_ONE_SEVENTH;
    public static final Integer STATUS_TWO_SEVENTH = STATUS_TWO_SIXTH;
    public static final Integer STATUS_ONE_NINTH = STATUS_ONE_EIGHTH;
    public static final Integer STATUS_TWO_EIGHTH = STATUS_TWO_SEVENTH;
    public static final Integer STATUS_THREE_FOURTH = STATUS_THREE_THIRD;
    public static final Integer STATUS_ONE_TENTH = STATUS_ONE_NINTH;
    public static final Integer STATUS_TWO_NINTH = STATUS_TWO_EIGHTH;
    public static final Integer STATUS_THREE_FIFTH = STATUS_THREE_FOURTH;
    public static final Integer STATUS_ONE_ELEVENTH = STATUS_ONE_TENTH;
    public static final Integer STATUS_TWO_TENTH = STATUS_TWO_NINTH;
    public static final Integer STATUS_THREE_SIXTH = STATUS_THREE_FIFTH;
    public static final Integer STATUS_FOUR_SECOND = STATUS_FOUR;
    public static final Integer STATUS_TWO_ELEVENTH = STATUS_TWO_TENTH;
    public static final Integer STATUS_THREE_SEVENTH = STATUS_THREE_SIXTH;
    public static final Integer STATUS_ONE_TWELFTH = STATUS_ONE_ELEVENTH;
    public static final Integer STATUS_THREE_EIGHTH = STATUS_THREE_SEVENTH;
    public static final Integer STATUS_FOUR_THIRD = STATUS_FOUR_SECOND;
    public static final Integer STATUS_FIVE_SECOND = STATUS_FIVE;
}
