/*
 * Holds one row of transaction history as eight strings: an id, opening balance, amount,
 * commission, closing balance, type, narration and the date it was added. Amounts and the date
 * stay as text exactly as supplied, so a caller that needs arithmetic or ordering must parse them
 * itself. Rows are filled by the eight-argument constructor or by setters after the empty
 * constructor. TransactionHistoryResponse keeps a list of them.
 */
package com.selbetix.ubercms_bc_sdk.rnfidata;

public class HistoryData {
    private String txnid;
    private String opening;
    private String amount;
    private String commission;
    private String closing;
    private String type;
    private String narration;
    private String dateadded;

    /**
     * Every parameter is a String assigned by position, so swapping opening and closing still
     * compiles without complaint.
     */
    public HistoryData(String txnid, String opening, String amount, String commission, String closing, String type, String narration, String dateadded) {
        this.txnid = txnid;
        this.opening = opening;
        this.amount = amount;
        this.commission = commission;
        this.closing = closing;
        this.type = type;
        this.narration = narration;
        this.dateadded = dateadded;
    }

    /**
     * Leaves every field null until it is set.
     */
    public HistoryData(){}

    public String getAmount() {
        return amount;
    }

    public String getClosing() {
        return closing;
    }

    public String getCommission() {
        return commission;
    }

    public String getDateadded() {
        return dateadded;
    }

    public String getNarration() {
        return narration;
    }

    public String getOpening() {
        return opening;
    }

    public String getTxnid() {
        return txnid;
    }

    public String getType() {
        return type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setClosing(String closing) {
        this.closing = closing;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setDateadded(String dateadded) {
        this.dateadded = dateadded;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Each value is quoted. For example, an amount of "50.00" prints as amount='50.00', and an
        // unset amount prints as amount='null'.
        return "HistoryData{" +
                "txnid='" + txnid + '\'' +
                ", opening='" + opening + '\'' +
                ", amount='" + amount + '\'' +
                ", commission='" + commission + '\'' +
                ", closing='" + closing + '\'' +
                ", type='" + type + '\'' +
                ", narration='" + narration + '\'' +
                ", dateadded='" + dateadded + '\'' +
                '}';
    }
}
