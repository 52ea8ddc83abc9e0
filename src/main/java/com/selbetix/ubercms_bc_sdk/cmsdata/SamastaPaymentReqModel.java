/*
 * Gathers one payment submission: agency id, code and name, an amount, mobileNumber and otp,
 * bcLoginId with bcLatitude and bcLongitude, a date, a fingpayTransactionId, a receipt number and
 * date, and the demand data being paid. That demand data can come as a list of SamastaDemandData,
 * a single SamastaDemandData, or a list of SamastaCenterSubmitData, alongside one
 * SamastaTokenDemand and an isCenter Integer. The class does not check which of these are present
 * or whether they agree with amount. Its toString nests the toString of each contained object.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SamastaPaymentReqModel {
    private Integer agencyId;
    private String agencyCode;
    private String agencyName;
    /**
     * amount is held apart from the demand rows, and nothing here checks it against their
     * paidAmount or amountToBePaid values.
     */
    private Double amount;
    private String mobileNumber;
    private String bcLoginId;
    /**
     * Latitude and longitude are boxed Doubles with no range check, so null or values outside
     * -90..90 and -180..180 are stored as given.
     */
    private Double bcLatitude;
    private Double bcLongitude;
    private String otp;
    /**
     * Inside this class the name Date refers to this String field, and java.util.Date is not
     * imported, so the two do not clash. getDate and setDate read and write this field.
     */
    private String Date;
    private String fingpayTransactionId;
    private Integer corporateSuperMerchantId;
    private String receiptNumber;
    private String receiptDate;
    /**
     * The constructor and setter store the caller's list itself, so later changes to that list
     * show up here and in toString.
     */
    private List<SamastaDemandData> customerData;
    private SamastaDemandData customerLoanData;
    /**
     * isCenter is an Integer, not a boolean, so it can be null or any number, and no method here
     * reads it to choose between the demand fields.
     */
    private Integer isCenter;
    private List<SamastaCenterSubmitData> samastaCenterDemand;

    private SamastaTokenDemand samastaTokenDemand;

    /**
     * Takes nineteen positional parameters and assigns date to the capitalised Date field.
     * Same-typed neighbours such as agencyCode and agencyName, or bcLatitude and bcLongitude, can
     * be swapped without a compile error.
     */
    public SamastaPaymentReqModel(Integer agencyId, String agencyCode, String agencyName, Double amount, String mobileNumber, String bcLoginId, Double bcLatitude, Double bcLongitude, String otp, String date, String fingpayTransactionId, Integer corporateSuperMerchantId, String receiptNumber, String receiptDate, List<SamastaDemandData> customerData, SamastaDemandData customerLoanData, Integer isCenter, List<SamastaCenterSubmitData> samastaCenterDemand, SamastaTokenDemand samastaTokenDemand) {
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
        this.customerData = customerData;
        this.customerLoanData = customerLoanData;
        this.isCenter = isCenter;
        this.samastaCenterDemand = samastaCenterDemand;
        this.samastaTokenDemand = samastaTokenDemand;
    }

    /**
     * Every field starts null, both lists included, so iterating getCustomerData before it is set
     * throws NullPointerException.
     */
    public SamastaPaymentReqModel() {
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

    public Integer getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    /**
     * Returns the stored list rather than a copy, so a caller that adds or removes entries changes
     * this model.
     */
    public List<SamastaDemandData> getCustomerData() {
        return customerData;
    }

    public SamastaDemandData getCustomerLoanData() {
        return customerLoanData;
    }

    public String getDate() {
        return Date;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public Integer getIsCenter() {
        return isCenter;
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

    public List<SamastaCenterSubmitData> getSamastaCenterDemand() {
        return samastaCenterDemand;
    }

    public SamastaTokenDemand getSamastaTokenDemand() {
        return samastaTokenDemand;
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

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setCustomerData(List<SamastaDemandData> customerData) {
        this.customerData = customerData;
    }

    public void setCustomerLoanData(SamastaDemandData customerLoanData) {
        this.customerLoanData = customerLoanData;
    }

    /**
     * Writes the capitalised Date field that getDate reads back.
     */
    public void setDate(String date) {
        Date = date;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setIsCenter(Integer isCenter) {
        this.isCenter = isCenter;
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

    public void setSamastaCenterDemand(List<SamastaCenterSubmitData> samastaCenterDemand) {
        this.samastaCenterDemand = samastaCenterDemand;
    }

    public void setSamastaTokenDemand(SamastaTokenDemand samastaTokenDemand) {
        this.samastaTokenDemand = samastaTokenDemand;
    }

    /**
     * Prints every field, with otp and mobileNumber as they are. Each list prints in brackets
     * using its elements' own toString, so a request with many demand rows produces a long string.
     */
    @Override
    public String toString() {
        return "SamastaPaymentReqModel{" +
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
                ", customerData=" + customerData +
                ", customerLoanData=" + customerLoanData +
                ", isCenter=" + isCenter +
                ", samastaCenterDemand=" + samastaCenterDemand +
                ", samastaTokenDemand=" + samastaTokenDemand +
                '}';
    }
}
