/*
 * Holds one payment request: agency identity, amount, payer mobile number, bcLoginId with its
 * coordinates, an OTP, a date string and a transaction id. It is a plain mutable bean whose
 * methods never check or derive values, so any combination of nulls is accepted.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AmulPaymentReqModel
{
    private Integer agencyId;
    private String agencyCode;
    private String agencyName;
    /**
     * The amount is a boxed Double, so a fractional value such as 99.5 is held in binary floating
     * point, and null is allowed.
     */
    private Double amount;
    private String mobileNumber;
    private String bcLoginId;
    private Double bcLatitude;
    private Double bcLongitude;
    private String otp;
    /**
     * Inside an expression in this class, the capitalised name Date means this String field rather
     * than java.util.Date. The constructor and setDate write it as Date = date, which needs no
     * this. qualifier because the lowercase parameter is a different name.
     */
    private String Date;
    private String fingpayTransactionId;
    /**
     * This is a primitive int, unlike the Integer of the same name in the other request model
     * here, so it cannot be null and reads 0 after the no-argument constructor.
     */
    private int corporateSuperMerchantId;


    /**
     * The assignments run in a different order from the arguments, which has no effect since each
     * writes a separate field. The eleventh argument is the transaction id and the twelfth is the
     * int merchant id.
     */
    public AmulPaymentReqModel(Integer agencyId, String agencyCode, String agencyName, Double amount, String mobileNumber, String bcLoginId, Double bcLatitude, Double bcLongitude, String otp, String date, String fingpayTransactionId, int corporateSuperMerchantId) {
        this.agencyCode = agencyCode;
        this.agencyId = agencyId;
        this.agencyName = agencyName;
        this.amount = amount;
        this.mobileNumber = mobileNumber;
        this.bcLatitude = bcLatitude;
        this.bcLongitude = bcLongitude;
        this.bcLoginId = bcLoginId;
        this.otp = otp;
        Date = date;
        this.fingpayTransactionId = fingpayTransactionId;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    @Override
    public String toString() {
        return "AmulPaymentReqModel{" +
                "agencyId=" + agencyId +
                ", agencyCode='" + agencyCode + '\'' +
                ", agencyName='" + agencyName + '\'' +
                ", amount=" + amount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", otp='" + otp + '\'' +
                ", Date='" + Date + '\'' +
                ", fingpayTransactionId='" + fingpayTransactionId + '\'' +
                ", corporateSuperMerchantId='" + corporateSuperMerchantId +'\'' +
                '}';
    }

    /**
     * Leaves the object fields null and corporateSuperMerchantId at 0.
     */
    public AmulPaymentReqModel() {
    }

    public String getAgencyCode() {
        return agencyCode;
    }

    public Integer getAgencyId() {
        return agencyId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getBcLatitude() {
        return bcLatitude;
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public Double getBcLongitude() {
        return bcLongitude;
    }
    public int getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    public String getDate() {
        return Date;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getOtp() {
        return otp;
    }

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    public void setAgencyId(Integer agencyId) {
        this.agencyId = agencyId;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBcLatitude(Double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcLongitude(Double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setCorporateSuperMerchantId(int corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
