package app.banking.models;

/**
 * The AEPS services a member can run, passed between the AEPS menus and the AEPS screens as the
 * "AEPSService" int extra. 0 means no service was chosen, so every service has a non-zero code.
 */
public final class AepsServiceType {

    public static final Integer BALANCE_ENQUIRY = 1;
    public static final Integer CASH_WITHDRAWAL = 2;
    public static final Integer MINI_STATEMENT = 3;
    public static final Integer AADHAAR_PAY = 4;

    private AepsServiceType() {
    }
}
