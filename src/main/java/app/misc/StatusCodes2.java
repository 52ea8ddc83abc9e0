/*
 * Status codes the server answers with, as boxed Integer constants. A base set of raw values (10,
 * 9, 0 to 5 and several negatives) feeds long alias chains, and each named answer at the bottom
 * resolves through those chains to one raw value. Every alias copies a reference, so names with
 * equal values share one Integer object, and == and equals agree among them.
 */
package app.misc;

public abstract class StatusCodes2 {

    /**
     * Each alias below names a field declared above it. Java rejects a forward reference by simple
     * name in a static initializer, so reordering these lines stops compilation instead of
     * yielding null.
     */
    public static final Integer STATUS_TEN = 10;
    public static final Integer STATUS_NINE = 9;
    /**
     * The negative values, with 10 and 9, back only the group that is handled for every request.
     */
    public static final Integer STATUS_MINUS_TEN = -10;
    public static final Integer STATUS_MINUS_ELEVEN = -11;
    public static final Integer STATUS_MINUS_TWELVE = -12;
    public static final Integer STATUS_MINUS_FOURTEEN = -14;
    public static final Integer STATUS_MINUS_NINE = -9;
    public static final Integer STATUS_MINUS_EIGHT = -8;
    public static final Integer STATUS_MINUS_SEVEN = -7;
    public static final Integer STATUS_MINUS_FIVE = -5;
    /**
     * Raw 0 to 5 back the per-request answers. Autoboxing goes through Integer.valueOf, which
     * caches -128 to 127, so even separately boxed equal values here are one object.
     */
    public static final Integer STATUS_ONE = 1;
    public static final Integer STATUS_TWO = 2;
    public static final Integer STATUS_THREE = 3;
    public static final Integer STATUS_FOUR = 4;
    public static final Integer STATUS_FIVE = 5;
    /**
     * These chains only rename: STATUS_ONE_TWELFTH steps back through ELEVENTH, TENTH and the rest
     * to STATUS_ONE, so its value is 1.
     */
    public static final Integer STATUS_TWO_SECOND = STATUS_TWO;
    public static final Integer STATUS_ONE_SECOND = STATUS_ONE;
    public static final Integer STATUS_ONE_THIRD = STATUS_ONE_SECOND;
    public static final Integer STATUS_TWO_THIRD = STATUS_TWO_SECOND;
    public static final Integer STATUS_THREE_SECOND = STATUS_THREE;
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

    /*
     * The names the screens compare replies with, mapped onto the codes above. These are the
     * contract with the server: it answers with these values. The first group is handled for every
     * request by MultiCallback (and for ApiCallTask kind 26 by Dispatcher) before a screen sees the
     * reply, so it uses codes no screen uses for its own answers.
     */
    public static final Integer INVALID_REQUEST = STATUS_MINUS_TEN;
    /**
     * REQUEST_REJECTED and BAD_REQUEST are one value, -11, so a reply of -11 matches both names.
     */
    public static final Integer REQUEST_REJECTED = STATUS_MINUS_ELEVEN;
    public static final Integer BAD_REQUEST = REQUEST_REJECTED;
    public static final Integer SERVER_ERROR = STATUS_MINUS_TWELVE;
    /**
     * PIN_REQUIRED at 10 and LOGOUT_REQUIRED and FORCE_LOGOUT at 9 are the only positive values in
     * this group; the rest run from -5 to -14.
     */
    public static final Integer PIN_REQUIRED = STATUS_TEN;
    public static final Integer INVALID_PASSWORD = STATUS_MINUS_FOURTEEN;
    /**
     * ACCOUNT_DEACTIVATED and ACCOUNT_DEACTIVE both resolve to -9, one value under two spellings.
     */
    public static final Integer ACCOUNT_DEACTIVATED = STATUS_MINUS_NINE;
    public static final Integer ACCOUNT_DEACTIVE = ACCOUNT_DEACTIVATED;
    public static final Integer LOGOUT_REQUIRED = STATUS_NINE;
    public static final Integer FORCE_LOGOUT = LOGOUT_REQUIRED;
    /**
     * The three ledger names are -8, -7 and -5, all distinct.
     */
    public static final Integer LEDGER_ERROR = STATUS_MINUS_EIGHT;
    public static final Integer LEDGER_BALANCE_ERROR = STATUS_MINUS_SEVEN;
    public static final Integer LEDGER_ENTRY_ERROR = STATUS_MINUS_FIVE;

    /*
     * Answers of single requests. Names compared in the same reply handler have different values;
     * names of the same endpoint seen from two screens share one (login: FAILED and
     * SOMETHING_WENT_WRONG, INVALID_MOBILE_NUMBER and MOBILE_NOT_FOUND; pincode lookup: INVALID and
     * invalidPincodeCode; email check: EMAIL_EXISTS and ALREADY_EXISTS).
     */
    public static final Integer SUCCESS = STATUS_ONE_SECOND;
    /**
     * Every name from here through otpSentCode is 1 by way of STATUS_ONE_SECOND, so a success
     * reply compares equal to all of them.
     */
    public static final Integer STATUS_SUCCESS = SUCCESS;
    public static final Integer successCode = SUCCESS;
    public static final Integer VALID = SUCCESS;
    public static final Integer OTP_VERIFIED = SUCCESS;
    public static final Integer PIN_VERIFIED = SUCCESS;
    public static final Integer FINGERPRINT_VERIFIED = SUCCESS;
    public static final Integer PIN_CHANGED = SUCCESS;
    public static final Integer PASSWORD_CHANGED = SUCCESS;
    public static final Integer UPDATED = SUCCESS;
    public static final Integer SUBMITTED = SUCCESS;
    public static final Integer RECHARGE_SUBMITTED = SUCCESS;
    public static final Integer TRANSFER_SUCCESS = SUCCESS;
    public static final Integer TXN_FOUND = SUCCESS;
    public static final Integer SMS_SENT = SUCCESS;
    public static final Integer EMAIL_AVAILABLE = SUCCESS;
    public static final Integer otpSentCode = SUCCESS;

    /**
     * FAILED is 2 by way of STATUS_TWO_SECOND, and each name down to SMS_SEND_FAILED shares that
     * value.
     */
    public static final Integer FAILED = STATUS_TWO_SECOND;
    public static final Integer FAILURE = FAILED;
    public static final Integer failureCode = FAILED;
    public static final Integer SOMETHING_WENT_WRONG = FAILED;
    public static final Integer PIN_CHANGE_FAILED = FAILED;
    public static final Integer PASSWORD_CHANGE_FAILED = FAILED;
    public static final Integer UPDATE_FAILED = FAILED;
    public static final Integer TRANSFER_FAILED = FAILED;
    public static final Integer TXN_NOT_FOUND = FAILED;
    public static final Integer SMS_SEND_FAILED = FAILED;

    /**
     * Every name from ALREADY_EXISTS through ERROR is 3, because each STATUS_THREE_* alias
     * resolves to STATUS_THREE; INSUFFICIENT_BALANCE, for example, steps through SIXTH, FIFTH,
     * FOURTH, THIRD and SECOND to 3. A reply of 3 matches every name in this block, so the value
     * alone cannot tell them apart.
     */
    public static final Integer ALREADY_EXISTS = STATUS_THREE_SECOND;
    public static final Integer EMAIL_EXISTS = ALREADY_EXISTS;
    public static final Integer emailExistsCode = ALREADY_EXISTS;
    public static final Integer mobileExistsCode = ALREADY_EXISTS;
    public static final Integer INVALID_MOBILE_NUMBER = STATUS_THREE_THIRD;
    public static final Integer MOBILE_NOT_FOUND = INVALID_MOBILE_NUMBER;
    public static final Integer INVALID_OLD_PIN = STATUS_THREE_FOURTH;
    public static final Integer INVALID_OLD_PASSWORD = STATUS_THREE_FIFTH;
    public static final Integer INSUFFICIENT_BALANCE = STATUS_THREE_SIXTH;
    public static final Integer PACKAGE_LIMIT = STATUS_THREE_SEVENTH;
    public static final Integer ACTIVATION_PENDING = STATUS_THREE_EIGHTH;
    public static final Integer ERROR = STATUS_THREE;

    /**
     * INVALID, invalidPincodeCode and CUSTOMER_NOT_FOUND are all 4, by way of STATUS_FOUR_SECOND
     * and STATUS_FOUR_THIRD.
     */
    public static final Integer INVALID = STATUS_FOUR_SECOND;
    public static final Integer invalidPincodeCode = INVALID;
    public static final Integer CUSTOMER_NOT_FOUND = STATUS_FOUR_THIRD;

    /**
     * NOT_FOUND and RECORD_NOT_FOUND are 0, a value no success or failure name above shares.
     */
    public static final Integer NOT_FOUND = STATUS_ZERO_SECOND;
    public static final Integer RECORD_NOT_FOUND = NOT_FOUND;
}
