/*
 * Mutable holder for the values sent to start a scan-QR payment: an amount, a transaction id, a
 * login id, a mobile number, a one-time code, a merchant id and a reference number. Every field is
 * a wrapper or String type, so each stays null until its setter is called, and the accessors pass
 * values through with no checks. It implements Serializable, so Java object streams can write it.
 */
package com.selbetix.ubercms_bc_sdk.data;

import java.io.Serializable;

public class ScanQrInitiatePaymentModel implements Serializable {
    /**
     * Boxed Double with no default; unboxing an unset value into a primitive double throws
     * NullPointerException.
     */
    private Double dropAmount;
    private String fingpayTxnId;
    private String bcLoginId;
    private String mobileNumber;
    private String otp;
    private Integer corporateSuperMerchantId;
    private String txnRefNum;

    /**
     * The only constructor, so instances start empty and are filled field by field through the
     * setters.
     */
    public ScanQrInitiatePaymentModel() {
    }

    public Double getDropAmount() {
        return dropAmount;
    }

    public void setDropAmount(Double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public String getFingpayTxnId() {
        return fingpayTxnId;
    }

    public void setFingpayTxnId(String fingpayTxnId) {
        this.fingpayTxnId = fingpayTxnId;
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public Integer getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public String getTxnRefNum() {
        return txnRefNum;
    }

    public void setTxnRefNum(String txnRefNum) {
        this.txnRefNum = txnRefNum;
    }

    @Override
    public String toString() {
        // Lists all seven fields, but not in declaration order: fingpayTxnId comes first and
        // dropAmount fourth. Strings are single-quoted and numbers are not, so a dropAmount of
        // 250.0 prints as dropAmount=250.0 and an unset one prints as dropAmount=null.
        return "ScanQrInitiatePaymentModel{" +
                "fingpayTxnId='" + fingpayTxnId + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", dropAmount=" + dropAmount +
                ", otp='" + otp + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", txnRefNum='" + txnRefNum + '\'' +
                '}';
    }
}
