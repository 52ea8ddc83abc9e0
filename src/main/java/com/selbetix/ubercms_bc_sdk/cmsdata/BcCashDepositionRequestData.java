/*
 * Mutable body for a cash deposition, filled field by field from the scanned slip. The setters
 * check nothing, so the caller has to supply the date in the stated format and the note counts
 * already serialized as JSON text. toString() joins all ten fields.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * Body of the BC cash deposition (api/uber/cms/bcCashDeposition/cashDeposit), built from a scanned
 * deposit QR: who deposits (merchantId), when ("dd-MM-yyyy HH:mm:ss"), how much, the slip's ids and
 * the note counts as a JSON string (denominationDetails).
 */
public class BcCashDepositionRequestData {

    /**
     * Boxed, so it can stay null when no merchant is known, unlike amount.
     */
    private Integer merchantId;
    private String transactionDate;
    /**
     * Primitive double: 0.0 unless set, and it cannot be null.
     */
    private double amount;
    private String depositSlipNumber;
    private String stopId;
    private String customerCode;
    private String hierarchyCode;
    /**
     * Holds the note counts as one JSON string, not a structured list; the setter neither parses
     * nor validates it.
     */
    private String denominationDetails;
    /**
     * Stored as given, with no length or format check, unlike the mobile check on the reference
     * screen.
     */
    private String depositorMobileNumber;
    private String retailerCode;

    public Integer getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDepositSlipNumber() {
        return depositSlipNumber;
    }

    public void setDepositSlipNumber(String depositSlipNumber) {
        this.depositSlipNumber = depositSlipNumber;
    }

    public String getStopId() {
        return stopId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getHierarchyCode() {
        return hierarchyCode;
    }

    public void setHierarchyCode(String hierarchyCode) {
        this.hierarchyCode = hierarchyCode;
    }

    public String getDenominationDetails() {
        return denominationDetails;
    }

    public void setDenominationDetails(String denominationDetails) {
        this.denominationDetails = denominationDetails;
    }

    public String getDepositorMobileNumber() {
        return depositorMobileNumber;
    }

    public void setDepositorMobileNumber(String depositorMobileNumber) {
        this.depositorMobileNumber = depositorMobileNumber;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    @Override
    public String toString() {
        // Values print without quotes, so string fields and numbers look alike in the log line.
        return "BcCashDepositionRequestData{" + "merchantId=" + merchantId + ", " + "transactionDate=" + transactionDate + ", " + "amount=" + amount + ", " + "depositSlipNumber=" + depositSlipNumber + ", " + "stopId=" + stopId + ", " + "customerCode=" + customerCode + ", " + "hierarchyCode=" + hierarchyCode + ", " + "denominationDetails=" + denominationDetails + ", " + "depositorMobileNumber=" + depositorMobileNumber + ", " + "retailerCode=" + retailerCode + "}";
    }
}
