package app.misc;

/**
 * Status codes of a fund request (a member's request to top up the wallet), as the fund-request
 * summary, the wallet ledger and the DTH wrong-recharge requests show them. They follow the app's
 * usual status order: 1 done (approved), 2 refused (rejected), 3 still open (processing), 4
 * failed; "0" is a request not yet taken up (RechargeListAdapter). Compared as text
 * (FundRequestStatus.X.toString()) with the server's status field.
 */
public abstract class FundRequestStatus {
    public static final Integer APPROVED = StatusCodes3.ONE;
    public static final Integer REJECTED = StatusCodes3.TWO;
    public static final Integer PROCESSING = StatusCodes3.THREE;
    public static final Integer FAILED = StatusCodes3.FOUR;
}
