package app.misc;

/**
 * Holds constants only. Being abstract, it cannot be instantiated directly.
 */
public abstract class PaymentCodes {

    public static final Integer PAYMENT_ONE = 1;
    public static final Integer PAYMENT_TWO = 2;

}
