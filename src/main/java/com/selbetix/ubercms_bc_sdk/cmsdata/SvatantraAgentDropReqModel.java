/*
 * Holds the values of one agent drop request in a mutable bean. These are agent and BC login ids,
 * an amount, a mobile number, BC coordinates, a corporate super merchant id, a token number, a
 * date string, a fingpay transaction id and a list of SvatantraDemandData entries. Values go in
 * through the eleven-argument constructor, or through the no-argument constructor followed by
 * setters, and come back out through the matching getters. No member validates, converts or
 * computes anything, so checks on ranges or required values must happen in the code that builds or
 * reads the object.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SvatantraAgentDropReqModel {
    private String agentLoginId;
    /**
     * Boxed Double, so an unset amount reads as null rather than 0.0, and unboxing it into double
     * arithmetic while null throws NullPointerException.
     */
    private Double amount;
    private String mobileNumber;
    private String bcLoginId;
    /**
     * Latitude and longitude are separate boxed values with no range check, so either may be null
     * while the other is set.
     */
    private Double bcLatitude;
    private Double bcLongitude;
    private Integer corporateSuperMerchantId;
    private String tokenNumber;
    /**
     * The field name is capitalised; getDate and setDate are its accessors, and toString labels it
     * Date.
     */
    private String Date;
    private String fingpayTransactionId;
    private List<SvatantraDemandData> customerLoanDataList;

    /**
     * Arguments follow the field declaration order, and several neighbours share a type (String,
     * Double), so a swapped pair such as bcLatitude and bcLongitude still compiles and lands in
     * the wrong fields. The list reference is stored as given, so later changes to the caller's
     * list show through getCustomerLoanDataList.
     */
    public SvatantraAgentDropReqModel(String agentLoginId, Double amount, String mobileNumber, String bcLoginId, Double bcLatitude, Double bcLongitude, Integer corporateSuperMerchantId, String tokenNumber, String date, String fingpayTransactionId, List<SvatantraDemandData> customerLoanDataList) {
        this.agentLoginId = agentLoginId;
        this.amount = amount;
        this.mobileNumber = mobileNumber;
        this.bcLoginId = bcLoginId;
        this.bcLatitude = bcLatitude;
        this.bcLongitude = bcLongitude;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
        this.tokenNumber = tokenNumber;
        this.Date = date;
        this.fingpayTransactionId = fingpayTransactionId;
        this.customerLoanDataList = customerLoanDataList;
    }

    /**
     * Leaves every field null until the setters run, because all fields are reference types.
     */
    public SvatantraAgentDropReqModel() {
    }

    public String getAgentLoginId() {
        return agentLoginId;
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
     * Returns the stored list itself rather than a copy, so edits made through the returned list
     * change this object's data.
     */
    public List<SvatantraDemandData> getCustomerLoanDataList() {
        return customerLoanDataList;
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

    public String getTokenNumber() {
        return tokenNumber;
    }

    public void setAgentLoginId(String agentLoginId) {
        this.agentLoginId = agentLoginId;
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

    public void setCustomerLoanDataList(List<SvatantraDemandData> customerLoanDataList) {
        this.customerLoanDataList = customerLoanDataList;
    }

    /**
     * Works without this because the parameter date differs in case from the field Date.
     */
    public void setDate(String date) {
        Date = date;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setTokenNumber(String tokenNumber) {
        this.tokenNumber = tokenNumber;
    }

    @Override
    public String toString() {
        // Builds a debug string of every field, quoting only the String ones. Null values print as
        // the text null, and the list is appended through its own toString.
        return "SvatantraAgentDropReqModel{" +
                "agentLoginId='" + agentLoginId + '\'' +
                ", amount=" + amount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", tokenNumber='" + tokenNumber + '\'' +
                ", Date='" + Date + '\'' +
                ", fingpayTransactionId='" + fingpayTransactionId + '\'' +
                ", customerLoanDataList=" + customerLoanDataList +
                '}';
    }
}
