/*
 * Holds one OTP-bearing request as a mutable bean with ten boxed or String fields. It has a full
 * constructor, a no-argument constructor with setters for filling it step by step, and a toString
 * that prints every field. Nothing is validated or defaulted, so any field left unset stays null.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AdaniOtpRequestModel
{
    private Integer fpPkId;
    private String merchantId;
    /**
     * The amount is carried as text, so no rounding or numeric check happens here, and a value
     * such as "150.50" passes through unchanged.
     */
    private String amount;
    private String depositorMobileNumber;
    private String requestRemarks;
    private String depositorName;
    /**
     * Latitude and longitude are boxed, so the coordinates can be absent; unboxing an unset
     * getLatitude() into a double throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private String otp;
    private Integer billDetailsfpPkId;

    /**
     * Argument order differs from field order: merchantId comes first and fpPkId sixth, so
     * positional calls must follow this signature, not the field list. Swapping fpPkId and
     * billDetailsfpPkId still compiles because both are Integer.
     */
    public AdaniOtpRequestModel(String merchantId, String amount, String depositorMobileNumber, String requestRemarks, String depositorName, Integer fpPkId, Double latitude, Double longitude, String otp, Integer billDetailsfpPkId) {
        this.merchantId = merchantId;
        this.amount = amount;
        this.depositorMobileNumber = depositorMobileNumber;
        this.requestRemarks = requestRemarks;
        this.depositorName = depositorName;
        this.fpPkId = fpPkId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.otp = otp;
        this.billDetailsfpPkId = billDetailsfpPkId;
    }

    @Override
    public String toString() {
        return "AdaniOtpRequestModel{" +
                "merchantId='" + merchantId + '\'' +
                ", amount='" + amount + '\'' +
                ", depositorMobileNumber='" + depositorMobileNumber + '\'' +
                ", requestRemarks='" + requestRemarks + '\'' +
                ", depositorName='" + depositorName + '\'' +
                ", fpPkId=" + fpPkId +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", otp='" + otp + '\'' +
                ", billDetailsfpPkId=" + billDetailsfpPkId +
                '}';
    }

    /**
     * Leaves every field null until the setters run.
     */
    public AdaniOtpRequestModel() {
    }

    public String getAmount() {
        return amount;
    }

    public Integer getBillDetailsfpPkId() {
        return billDetailsfpPkId;
    }

    public String getDepositorMobileNumber() {
        return depositorMobileNumber;
    }

    public String getDepositorName() {
        return depositorName;
    }

    public Integer getFpPkId() {
        return fpPkId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOtp() {
        return otp;
    }

    public String getRequestRemarks() {
        return requestRemarks;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBillDetailsfpPkId(Integer billDetailsfpPkId) {
        this.billDetailsfpPkId = billDetailsfpPkId;
    }

    public void setDepositorMobileNumber(String depositorMobileNumber) {
        this.depositorMobileNumber = depositorMobileNumber;
    }

    public void setDepositorName(String depositorName) {
        this.depositorName = depositorName;
    }

    public void setFpPkId(Integer fpPkId) {
        this.fpPkId = fpPkId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setRequestRemarks(String requestRemarks) {
        this.requestRemarks = requestRemarks;
    }
}
