/*
 * Holds the values of one payment request as a mutable bean, with fields filled either all at once
 * by the fourteen-argument constructor or one by one through setters after the no-argument
 * constructor, then read back through getters. No value is checked, converted or derived. Amount
 * and coordinates are boxed Doubles that may be null, while corporateSuperMerchantId is a
 * primitive int that reads 0 until it is set. toString renders every field in declaration order.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class HeroPaymentReqModel {
    /**
     * Boxed Integer, so it stays null when the no-argument constructor is used and nothing calls
     * setAgencyId.
     */
    private Integer agencyId;

    private String agencyCode;

    private String agencyName;

    private Double amount;

    private String mobileNumber;

    private String bcLoginId;

    private Double bcLatitude;

    private Double bcLongitude;

    private String otp;

    /**
     * The field is spelled Date with a capital letter. The constructor and setDate can assign it
     * without this., because the parameter date differs only in case and Java names are
     * case-sensitive.
     */
    private String Date;

    private String fingpayTransactionId;

    /**
     * Primitive int, so it can never be null: it reads 0 after the no-argument constructor, and
     * callers cannot tell "unset" from an explicit 0.
     */
    private int corporateSuperMerchantId;

    private String receiptNumber;

    private String receiptDate;

    /**
     * Arguments are stored positionally with no validation. Several neighbouring parameters share
     * the type String, for example otp, date and fingpayTransactionId, or receiptNumber and
     * receiptDate, so a swapped argument compiles and is stored silently. The parameter date is
     * written into the field Date.
     */
    public HeroPaymentReqModel(Integer agencyId, String agencyCode, String agencyName, Double amount, String mobileNumber, String bcLoginId, Double bcLatitude, Double bcLongitude, String otp, String date, String fingpayTransactionId, int corporateSuperMerchantId, String receiptNumber, String receiptDate) {
        this.agencyId = agencyId;
        this.agencyCode = agencyCode;
        this.agencyName = agencyName;
        this.amount = amount;
        this.mobileNumber = mobileNumber;
        this.bcLoginId = bcLoginId;
        this.bcLatitude = bcLatitude;
        this.bcLongitude = bcLongitude;
        this.otp = otp;
        Date = date;
        this.fingpayTransactionId = fingpayTransactionId;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
        this.receiptNumber = receiptNumber;
        this.receiptDate = receiptDate;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null. String fields are wrapped in
        // single quotes and numbers are not, so an amount of 150 appears as amount=150.0 and an
        // unset otp as otp='null'.
        return "HeroPaymentReqModel{" +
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
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", receiptNumber='" + receiptNumber + '\'' +
                ", receiptDate='" + receiptDate + '\'' +
                '}';
    }

    /**
     * Leaves every reference field null and corporateSuperMerchantId at 0 until the setters are
     * called.
     */
    public HeroPaymentReqModel() {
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

    /**
     * Reads the capitalised field Date, so the bean property name is date while the field name is
     * Date.
     */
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

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getReceiptNumber() {
        return receiptNumber;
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

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }
}
