package com.selbetix.ubercms_bc_sdk.data;

/**
 * A Tata Capital agent's pending demand as the demand fetch (api/cms/tatacapitals/demand/fetch)
 * returns it: the number of receipts, the amount to be dropped and the reference of the demand.
 * Sent back unchanged with the payment initiation.
 */
public class TataCapDemandResponse implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Integer numberOfReceipts;
    private Double totalAmount;
    private String txnRefNum;

    public Integer getNumberOfReceipts() {
        return numberOfReceipts;
    }

    public void setNumberOfReceipts(Integer numberOfReceipts) {
        this.numberOfReceipts = numberOfReceipts;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTxnRefNum() {
        return txnRefNum;
    }

    public void setTxnRefNum(String txnRefNum) {
        this.txnRefNum = txnRefNum;
    }

    @Override
    public String toString() {
        return "TataCapDemandResponse{" + "numberOfReceipts=" + numberOfReceipts + ", " + "totalAmount=" + totalAmount + ", " + "txnRefNum=" + txnRefNum + "}";
    }
}
