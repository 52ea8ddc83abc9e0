package app.settlement;

/**
 * The wallet a settlement transfer goes to, passed to SettlementTransfer as the int extra
 * "SettlementType" and sent as "transfer_type". Any other value means the DMT wallet.
 */
public abstract class SettlementType {

    /**
     * Boxed, so compare it with compareTo or equals.
     */
    public static final Integer MAIN = 1;
}
