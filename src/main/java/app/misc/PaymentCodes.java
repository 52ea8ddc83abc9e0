package app.misc;

/**
 * Holds constants only. Being abstract, it cannot be instantiated directly.
 */
public abstract class PaymentCodes {

    public static final Integer PAYMENT_ONE = 1;
    public static final Integer PAYMENT_TWO = 2;

    // Whether a package line pays the member (commission) or charges him (surcharge).
    public static final Integer COMMISSION = PAYMENT_ONE;
    public static final Integer SURCHARGE = PAYMENT_TWO;
    public static final Integer commissionCode = COMMISSION;
    public static final Integer surchargeCode = SURCHARGE;
}
