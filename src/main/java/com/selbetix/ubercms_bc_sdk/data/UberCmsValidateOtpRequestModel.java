/*
 * Request body carrying a reference id, a transaction id, a login id and an OTP. All four are
 * String and are set through the four-argument constructor or the setters.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class UberCmsValidateOtpRequestModel {
    private String referenceId;
    private String fingpayTransactionId;
    private String bcLoginId;
    /**
     * Held as a String, so leading zeros are kept: 004512 stays six characters, whereas an int
     * field would turn it into 4512.
     */
    private String otp;

    /**
     * All four parameters are String, so an argument in the wrong position compiles without error.
     */
    public UberCmsValidateOtpRequestModel(String referenceId, String fingpayTransactionId, String bcLoginId, String otp) {
        this.referenceId = referenceId;
        this.fingpayTransactionId = fingpayTransactionId;
        this.bcLoginId = bcLoginId;
        this.otp = otp;
    }

    @Override
    public String toString() {
        // Prints all four fields, the otp value included, each wrapped in single quotes; null
        // fields appear as null.
        return "UberCmsValidateOtpRequestModel{" +
                "referenceId='" + referenceId + '\'' +
                ", fingpayTransactionId='" + fingpayTransactionId + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", otp='" + otp + '\'' +
                '}';
    }

    public UberCmsValidateOtpRequestModel() {
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public String getOtp() {
        return otp;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }
}
