/*
 * Holds the result of one bank cash deposit as mutable fields read and written through getters and
 * setters. The fields are identifiers, a transaction date, an amount, a depositor mobile number
 * and denomination details. There is no explicit constructor, so an instance starts with every
 * field null and is filled only through the setters. toString lists all thirteen fields in
 * declaration order for logging.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class BcCashDepositionBankResponse {

    /**
     * The accessors for this field are getuTR and setuTR, which keep its leading lowercase letter.
     */
    private String uTR;
    /**
     * The transaction date is stored as text; no parsing or time-zone handling happens here.
     */
    private String transactionDate;
    /**
     * Unlike the String amounts in the gas bill classes, this amount is a boxed Double. It can be
     * null and holds binary floating-point values, so if callers add amounts, 0.1 plus 0.2 gives
     * 0.30000000000000004.
     */
    private Double amount;
    private String depositSlipNumber;
    private String stopID;
    private String customerCode;
    private String hierarchyCode;
    /**
     * Denomination details are one string; nothing here splits it into individual denominations.
     */
    private String denominationDetails;
    private String depositorMobileNumber;
    private String retailerCode;
    private String customerId;
    private String merchantLoginId;
    private String fingpayTransactionID;

    @Override
    public String toString() {
        // amount is the only field printed without quotes; for example, an amount of 500.0 gives
        // amount=500.0, and a null uTR gives uTR='null'.
        return "BcCashDepositionBankResponse{" +
                "uTR='" + uTR + '\'' +
                ", transactionDate='" + transactionDate + '\'' +
                ", amount=" + amount +
                ", depositSlipNumber='" + depositSlipNumber + '\'' +
                ", stopID='" + stopID + '\'' +
                ", customerCode='" + customerCode + '\'' +
                ", hierarchyCode='" + hierarchyCode + '\'' +
                ", denominationDetails='" + denominationDetails + '\'' +
                ", depositorMobileNumber='" + depositorMobileNumber + '\'' +
                ", retailerCode='" + retailerCode + '\'' +
                ", customerId='" + customerId + '\'' +
                ", merchantLoginId='" + merchantLoginId + '\'' +
                ", fingpayTransactionID='" + fingpayTransactionID + '\'' +
                '}';
    }

    /**
     * Returns the stored Double, which may be null; unboxing that into a double would throw
     * NullPointerException.
     */
    public Double getAmount() {
        return amount;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDenominationDetails() {
        return denominationDetails;
    }

    public String getDepositSlipNumber() {
        return depositSlipNumber;
    }

    public String getDepositorMobileNumber() {
        return depositorMobileNumber;
    }

    public String getFingpayTransactionID() {
        return fingpayTransactionID;
    }

    public String getHierarchyCode() {
        return hierarchyCode;
    }

    public String getMerchantLoginId() {
        return merchantLoginId;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public String getStopID() {
        return stopID;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getuTR() {
        return uTR;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDenominationDetails(String denominationDetails) {
        this.denominationDetails = denominationDetails;
    }

    public void setDepositSlipNumber(String depositSlipNumber) {
        this.depositSlipNumber = depositSlipNumber;
    }

    public void setDepositorMobileNumber(String depositorMobileNumber) {
        this.depositorMobileNumber = depositorMobileNumber;
    }

    public void setFingpayTransactionID(String fingpayTransactionID) {
        this.fingpayTransactionID = fingpayTransactionID;
    }

    public void setHierarchyCode(String hierarchyCode) {
        this.hierarchyCode = hierarchyCode;
    }

    public void setMerchantLoginId(String merchantLoginId) {
        this.merchantLoginId = merchantLoginId;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public void setStopID(String stopID) {
        this.stopID = stopID;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setuTR(String uTR) {
        this.uTR = uTR;
    }
}
