/*
 * Holds the fields of one payment request as a plain mutable bean, filled either by the
 * no-argument constructor and setters or by the all-fields constructor, and read back unchanged by
 * the getters. No method validates or converts anything, so nulls, negative amounts or
 * out-of-range coordinates pass straight through. There are two separate date fields, Date and
 * date, and each is reached by a different path, as noted at their declarations. toString renders
 * every field, including the nested customer list.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

/**
 * Every numeric value except corporateSuperMerchantId is boxed, so it stays null until set.
 * corporateSuperMerchantId is a primitive int and reads as 0 when it is never assigned.
 */
public class PaymentReqModel {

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

    public int getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    public String getCustId() {
        return custId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this model.
     */
    public List<SvatantraCustomerModel> getCustomerDetails() {
        return customerDetails;
    }

    /**
     * Reads the capitalised Date field, which holds the tenth constructor argument or the value
     * given to setDate. The lowercase date field has no getter.
     */
    public String getDate() {
        return Date;
    }

    public Double getDropAmount() {
        return dropAmount;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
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

    public String getTargetUserType() {
        return targetUserType;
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

    public void setCorporateSuperMerchantId(int corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    /**
     * Keeps the caller's list reference as given. A null argument stays null, and toString later
     * prints it as null.
     */
    public void setCustomerDetails(List<SvatantraCustomerModel> customerDetails) {
        this.customerDetails = customerDetails;
    }

    /**
     * The parameter date shadows the lowercase date field, so the unqualified target Date is the
     * capitalised field and the lowercase field is left unchanged.
     */
    public void setDate(String date) {
        Date = date;
    }

    public void setDropAmount(Double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public void setTargetUserType(String targetUserType) {
        this.targetUserType = targetUserType;
    }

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
     * Written by the constructor's date argument and by setDate, and read by getDate.
     */
    private String Date;
    private String fingpayTransactionId;
    /**
     * Primitive, so it is never null and defaults to 0, unlike the boxed agencyId and bflId.
     */
    private int corporateSuperMerchantId;
    private String groupCode;
    private String groupName;
    private Double dropAmount;
    private String targetUserType;
    private String custId;
    private String applId;
    /**
     * Written only by the constructor's dateReq argument. No getter or setter touches it, so after
     * the no-argument constructor it stays null, and toString is its only reader.
     */
    private String date;
    private List<SvatantraCustomerModel> customerDetails;

    private String receiptNumber;

    private String receiptDate;

    private Integer bflId;

    /**
     * Arguments are positional and many share the type String or Double. Swapping two of them,
     * such as date and dateReq, still compiles and silently stores each value in the other's
     * field, so call sites must keep the declared order. Because corporateSuperMerchantId is a
     * primitive int, passing a null Integer there throws NullPointerException on unboxing at the
     * call.
     */
    public PaymentReqModel(Integer agencyId, String agencyCode, String agencyName, Double amount, String mobileNumber, String bcLoginId, Double bcLatitude, Double bcLongitude, String otp, String date, String fingpayTransactionId, int corporateSuperMerchantId, String groupCode, String groupName, Double dropAmount, String targetUserType, String custId, String applId, String dateReq,
                           List<SvatantraCustomerModel> customerDetails, String receiptNumber, String receiptDate, Integer bflId) {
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
        this.groupCode = groupCode;
        this.groupName = groupName;
        this.dropAmount = dropAmount;
        this.targetUserType = targetUserType;
        this.custId = custId;
        this.applId = applId;
        this.date = dateReq;
        this.customerDetails = customerDetails;
        this.receiptNumber = receiptNumber;
        this.receiptDate = receiptDate;
        this.bflId = bflId;
    }

    /**
     * Builds the text by string concatenation, so null fields appear as the word null.
     * customerDetails is rendered through the list's own toString, which calls toString on each
     * SvatantraCustomerModel element. Both date fields appear, as Date and date, which makes them
     * easy to tell apart in output.
     */
    @Override
    public String toString() {
        return "PaymentReqModel{" +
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
                ", groupCode='" + groupCode + '\'' +
                ", groupName='" + groupName + '\'' +
                ", dropAmount=" + dropAmount +
                ", targetUserType='" + targetUserType + '\'' +
                ", custId='" + custId + '\'' +
                ", applId='" + applId + '\'' +
                ", date='" + date + '\'' +
                ", customerDetails=" + customerDetails +
                ", receiptNumber='" + receiptNumber + '\'' +
                ", receiptDate='" + receiptDate + '\'' +
                ", bflId=" + bflId +
                '}';
    }

    /**
     * Leaves every field at its default, null for references and boxed numbers and 0 for
     * corporateSuperMerchantId, so callers must fill the model through the setters.
     */
    public PaymentReqModel() {
    }
}
