/*
 * Boxed Integer status codes 1 to 5, plus status names that refer to the same Integer objects, so
 * SUCCESS equals ONE and FAILED equals THREE.
 */
package app.misc;

public abstract class StatusCodes3 {
    public static final Integer ONE = 1;
    public static final Integer THREE = 3;
    public static final Integer TWO = 2;
    public static final Integer FOUR = 4;
    public static final Integer FIVE = 5;

    // Transaction statuses, as TransactionHistoryDetails shows the codes.
    public static final Integer SUCCESS = ONE;
    public static final Integer FAILED = THREE;
    public static final Integer PENDING = TWO;
    public static final Integer REFUND = FOUR;
    public static final Integer REQUEST = FIVE;
}
