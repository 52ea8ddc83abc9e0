/*
 * Holds one customer payment request: customer and application ids, amount, payer mobile number,
 * bcLoginId with its coordinates, bflId, an OTP, a date string and a transaction id. It is a
 * mutable bean with no checks. The ids share the String and Integer types of the customer response
 * model in this package, so they can be copied across directly.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class BajajCustPaymentReqModel
{
    private String custId;
    private String applId;
    /**
     * The amount is a boxed Double, so it may be null, and unboxing a null getAmount() into a
     * double throws NullPointerException. The response model keeps amounts as text, so copying one
     * here needs Double.valueOf, e.g. "1250.00" becomes 1250.0.
     */
    private Double amount;
    private String mobileNumber;
    private String bcLoginId;
    private Double bcLatitude;
    private Double bcLongitude;
    private Integer bflId;
    private String otp;
    /**
     * Inside an expression in this class, the capitalised name Date means this String field rather
     * than java.util.Date. The constructor and setDate write it as Date = date because the
     * lowercase parameter has a different name.
     */
    private String Date;
    private String fingpayTransactionId;

    /**
     * Arguments follow the field declaration order, with custId first and the transaction id last.
     */
    public BajajCustPaymentReqModel(String custId, String applId, Double amount, String mobileNumber, String bcLoginId, Double bcLatitude, Double bcLongitude, Integer bflId, String otp, String date, String fingpayTransactionId) {
        this.custId = custId;
        this.applId = applId;
        this.amount = amount;
        this.mobileNumber = mobileNumber;
        this.bcLoginId = bcLoginId;
        this.bcLatitude = bcLatitude;
        this.bcLongitude = bcLongitude;
        this.bflId = bflId;
        this.otp = otp;
        Date = date;
        this.fingpayTransactionId = fingpayTransactionId;
    }

    @Override
    public String toString() {
        return "BajajCustPaymentReqModel{" +
                "custId='" + custId + '\'' +
                ", applId='" + applId + '\'' +
                ", amount=" + amount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", bflId=" + bflId +
                ", otp='" + otp + '\'' +
                ", Date='" + Date + '\'' +
                ", fingpayTransactionId='" + fingpayTransactionId + '\'' +
                '}';
    }

    public BajajCustPaymentReqModel() {
    }

    public Double getAmount() {
        return amount;
    }

    public String getApplId() {
        return applId;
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

    public Integer getBflId() {
        return bflId;
    }

    public String getCustId() {
        return custId;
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

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setApplId(String applId) {
        this.applId = applId;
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

    public void setBflId(Integer bflId) {
        this.bflId = bflId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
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
