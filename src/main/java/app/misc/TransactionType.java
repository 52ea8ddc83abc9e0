/*
 * Integer codes for kinds of wallet transaction. ListRowAdapter compares a row's transactionType
 * string with each code's decimal text to pick its label and icon, so a value such as "11" matches
 * DMT.
 */
package app.misc;

public abstract class TransactionType {
    public static final Integer RECHARGE = 1;
    /**
     * In ListRowAdapter this code renders the same way as COMMISSION (21), and SURCHARGE_ALT (6)
     * the same way as SURCHARGE (22).
     */
    public static final Integer COMMISSION_ALT = 2;
    public static final Integer FUND_REQUEST = 3;
    public static final Integer FUND_TRANSFER = 4;
    public static final Integer MANUAL = 5;
    public static final Integer SURCHARGE_ALT = 6;
    public static final Integer REFUND = 7;
    public static final Integer CASHBACK = 8;
    public static final Integer REFUND_COMMISSION = 9;
    public static final Integer REFUND_SURCHARGE = 10;
    public static final Integer DMT = 11;
    public static final Integer DMT_COMMISSION = 12;
    public static final Integer DMT_ACTIVATION = 13;
    public static final Integer DMT_REFUND = 14;
    public static final Integer DMT_REFUND_COMMISSION = 15;
    public static final Integer ACCOUNT_ACTIVATION = 16;
    public static final Integer PAN_APPLICATION = 17;
    public static final Integer ONLINE_PAYMENT = 18;
    public static final Integer REFUND_RECHARGE_PAYMENT = 19;
    /**
     * AEPS, AEPS_ALT and AEPS_ALT2 (20, 23 and 24) all display the single AEPS label and icon.
     */
    public static final Integer AEPS = 20;
    public static final Integer COMMISSION = 21;
    public static final Integer SURCHARGE = 22;
    public static final Integer AEPS_ALT = 23;
    public static final Integer AEPS_ALT2 = 24;
    public static final Integer SETTLEMENT = 25;
    public static final Integer UTI_CHARGES_REFUND = 26;
    public static final Integer UTI_CHARGES = 27;
    public static final Integer AEPS_CREDIT = 28;
    public static final Integer SHOPPING_PAYMENT = 29;
    public static final Integer INTERNAL_PAYMENT_TRANSFER = 30;
    public static final Integer INTERNAL_PAYMENT_TRANSFER_CHARGES = 31;
    public static final Integer DMT_SURCHARGE = 32;
    /**
     * The numbers skip 33, so a row typed "33" matches nothing and keeps its layout's default type
     * text and icon.
     */
    public static final Integer PAYMENT_GATEWAY_CHARGES = 34;
    public static final Integer MATM_TRANSACTION = 35;
    public static final Integer MATM_COMMISSION = 36;
    public static final Integer MATM_SURCHARGE = 37;
    public static final Integer CANCELLATION_CHARGES = 38;
    public static final Integer REFER_INCOME = 39;
    public static final Integer SHOPPING_PAYMENT_REFUND = 40;
    public static final Integer DMT_SURCHARGE_REFUND = 41;
    public static final Integer AEPS_REFUND = 42;
    public static final Integer AEPS_COMMISSION_REFUND = 43;
    public static final Integer AEPS_SURCHARGE_REFUND = 44;
    public static final Integer OFFER = 45;

    // Names used by other screens for the codes above.
    public static final Integer AEPS_ALTERNATE = AEPS_ALT;
    public static final Integer AEPS_OTHER = AEPS_ALT2;
    public static final Integer OTHER_COMMISSION = COMMISSION_ALT;
    public static final Integer OTHER_SURCHARGE = SURCHARGE_ALT;
    public static final Integer ROFFER = OFFER;
}
