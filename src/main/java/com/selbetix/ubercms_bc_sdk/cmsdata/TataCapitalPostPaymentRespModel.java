/*
 * Holds the result of a post-payment step as five values: a timestamp, a stop id, a drop amount, a
 * deposit slip number and a merchant transaction id. They are set through the constructor or
 * setters and read back through getters. It implements Serializable, and each field is a String or
 * Double, both of which are serializable themselves.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.io.Serializable;

public class TataCapitalPostPaymentRespModel implements Serializable {

    /**
     * Kept as text and never parsed, so the format is whatever the producer supplied.
     */
    private String transactionTimestamp;

    private String stopId;

    private Double dropAmount;

    private String depositeSlipNumber;

    private String merchantTxnId;

    /**
     * Four of the five parameters are Strings, so passing stopId and merchantTxnId in the wrong
     * order compiles and silently swaps them.
     */
    public TataCapitalPostPaymentRespModel(String transactionTimestamp, String stopId, Double dropAmount, String depositeSlipNumber, String merchantTxnId) {
        this.transactionTimestamp = transactionTimestamp;
        this.stopId = stopId;
        this.dropAmount = dropAmount;
        this.depositeSlipNumber = depositeSlipNumber;
        this.merchantTxnId = merchantTxnId;
    }

    @Override
    public String toString() {
        return "TataCapitalPostPaymentRespModel{" +
                "transactionTimestamp='" + transactionTimestamp + '\'' +
                ", stopId='" + stopId + '\'' +
                ", dropAmount=" + dropAmount +
                ", depositeSlipNumber='" + depositeSlipNumber + '\'' +
                ", merchantTxnId='" + merchantTxnId + '\'' +
                '}';
    }

    /**
     * Leaves every field null.
     */
    public TataCapitalPostPaymentRespModel() {
    }

    public String getDepositeSlipNumber() {
        return depositeSlipNumber;
    }

    public Double getDropAmount() {
        return dropAmount;
    }

    public String getMerchantTxnId() {
        return merchantTxnId;
    }

    public String getStopId() {
        return stopId;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }

    public void setDepositeSlipNumber(String depositeSlipNumber) {
        this.depositeSlipNumber = depositeSlipNumber;
    }

    /**
     * Stored unchanged, with no check for null, negative or zero.
     */
    public void setDropAmount(Double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setMerchantTxnId(String merchantTxnId) {
        this.merchantTxnId = merchantTxnId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public void setTransactionTimestamp(String transactionTimestamp) {
        this.transactionTimestamp = transactionTimestamp;
    }
}
