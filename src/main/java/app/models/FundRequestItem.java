/*
 * Holds one fund request row as a Serializable record of ten public strings set by the single
 * constructor.
 */
package app.models;

import java.io.Serializable;

/**
 * A fund (wallet top-up) request the member sent, as the fund request summary lists it.
 */
public final class FundRequestItem implements Serializable {

    public String transactionNumber;
    public String amount;
    public String fromBank;
    public String toBank;
    /**
     * Status is text, so FundRequestStatus codes have to be turned into strings before they are
     * compared with it.
     */
    public String status;
    public String requestDate;
    public String paymentMode;
    public String processDate;
    public String remark;
    public String paymentDate;

    /**
     * Parameters follow field order; requestDate, processDate and paymentDate are separate
     * strings, so keep their positions apart.
     */
    public FundRequestItem(String transactionNumber, String amount, String fromBank, String toBank, String status, String requestDate, String paymentMode, String processDate, String remark, String paymentDate) {
        this.transactionNumber = transactionNumber;
        this.amount = amount;
        this.fromBank = fromBank;
        this.toBank = toBank;
        this.status = status;
        this.requestDate = requestDate;
        this.paymentMode = paymentMode;
        this.processDate = processDate;
        this.remark = remark;
        this.paymentDate = paymentDate;
    }
}
