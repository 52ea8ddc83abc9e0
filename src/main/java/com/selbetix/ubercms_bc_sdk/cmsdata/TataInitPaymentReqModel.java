/*
 * Carries the inputs for starting a payment: a transaction id, a BC login id, a mobile number, a
 * drop amount, an OTP and a corporate super merchant id. It is filled by constructor or setters
 * and read by getters. It implements Serializable, and every field is a String, Double or Integer.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.io.Serializable;

public class TataInitPaymentReqModel implements Serializable {
    private String fingpayTxnId;
    private String bcLoginId;
    private String mobileNumber;
    private Double dropAmount;
    private String otp;
    /**
     * Boxed Integer, so it can be null; unboxing it into an int while it is null throws
     * NullPointerException.
     */
    private Integer corporateSuperMerchantId;

    /**
     * Parameter order is fingpayTxnId, bcLoginId, mobileNumber, dropAmount, otp,
     * corporateSuperMerchantId, and the first three Strings can be swapped without a compile
     * error.
     */
    public TataInitPaymentReqModel(String fingpayTxnId, String bcLoginId, String mobileNumber, Double dropAmount, String otp, Integer corporateSuperMerchantId) {
        this.fingpayTxnId = fingpayTxnId;
        this.bcLoginId = bcLoginId;
        this.mobileNumber = mobileNumber;
        this.dropAmount = dropAmount;
        this.otp = otp;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }


    @Override
    public String toString() {
        // Lists all six fields in declaration order, printing "null" for any that are unset.
        return "TataInitPaymentReqModel{" +
                "fingpayTxnId='" + fingpayTxnId + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", dropAmount=" + dropAmount +
                ", otp='" + otp + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                '}';
    }
    /**
     * Leaves every field null.
     */
    public TataInitPaymentReqModel() {

    }
    public String getBcLoginId() {
        return bcLoginId;
    }

    public Integer getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    public Double getDropAmount() {
        return dropAmount;
    }

    public String getFingpayTxnId() {
        return fingpayTxnId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getOtp() {
        return otp;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setDropAmount(Double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setFingpayTxnId(String fingpayTxnId) {
        this.fingpayTxnId = fingpayTxnId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Held as a String, so leading zeros survive, as they do in mobileNumber; a numeric type would
     * drop them.
     */
    public void setOtp(String otp) {
        this.otp = otp;
    }
}
