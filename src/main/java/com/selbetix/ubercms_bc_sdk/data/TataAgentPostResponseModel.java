/*
 * Flat mutable record of one drop result, grouped into agent, drop, BC, parent, corporate-user and
 * other details. Every field is a reference type, so any of them stays null when it is never set.
 * Getters and setters pass values straight through with no conversion, defaults or checks, and
 * toString emits all 29 fields in declaration order. Unlike ScanQrInitiatePaymentModel, it does
 * not implement Serializable, so writing it with an ObjectOutputStream throws
 * NotSerializableException.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class TataAgentPostResponseModel {

    // agent details
    private String agentLoginId;
    private String agentLoginName;

    // drop details
    private Double dropAmount;
    /**
     * The corporate response and remarks are kept as opaque text; nothing in the class interprets
     * them or links them to statusCode.
     */
    private String corporateResponse;
    private String corporateRemarks;
    private String fingpayTransactionId;
    /**
     * The status is text, so callers must compare it with equals; for example "00" and "0" are
     * different values here, even though they would be equal as numbers.
     */
    private String statusCode;
    /**
     * Stored independently of statusCode; the class does not enforce that an error message appears
     * only with a particular status.
     */
    private String errorMessage;

    // BC details
    private String bcLoginId;
    /**
     * Coordinates are boxed Doubles, so a missing latitude or longitude reads as null, and
     * unboxing it into double throws NullPointerException.
     */
    private Double bcLatitude;
    private Double bcLongitude;
    private String bcRemarks;
    private String bcAddress;
    private String bcPhoneNumber;
    private String bcIpAddress;
    private String bcDeviceImei;

    // Parent details
    private String parentName;
    private String branchName;
    private String superMerchantName;
    /**
     * The timestamp is kept as a raw string with no parsing or format check, so comparing two of
     * them with compareTo orders them by text, not by time.
     */
    private String transactionTimestamp;

    // Corporate user details
    private String corporateUserId;
    private String corporateUserLoginId;

    // Other details
    private String branchCode;
    /**
     * superMerchantId and id are boxed Integers that stay null when absent, and the same unboxing
     * caution applies.
     */
    private Integer superMerchantId;
    private Integer id;
    private String custId;
    private String applId;
    private String customerName;

    /**
     * Held separately from fingpayTransactionId; the class neither derives one from the other nor
     * checks that they match.
     */
    private String merchantTxnId;

    /**
     * The only constructor, so an instance is always built empty and filled through the setters.
     */
    public TataAgentPostResponseModel() {
    }

    public String getAgentLoginId() {
        return agentLoginId;
    }

    public String getAgentLoginName() {
        return agentLoginName;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Double getDropAmount() {
        return dropAmount;
    }

    public String getCorporateResponse() {
        return corporateResponse;
    }

    public String getCorporateRemarks() {
        return corporateRemarks;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public Double getBcLatitude() {
        return bcLatitude;
    }

    public Double getBcLongitude() {
        return bcLongitude;
    }

    public String getBcRemarks() {
        return bcRemarks;
    }

    public String getBcAddress() {
        return bcAddress;
    }

    public String getBcPhoneNumber() {
        return bcPhoneNumber;
    }

    public String getBcIpAddress() {
        return bcIpAddress;
    }

    public String getBcDeviceImei() {
        return bcDeviceImei;
    }

    public String getParentName() {
        return parentName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getSuperMerchantName() {
        return superMerchantName;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }

    public String getCorporateUserId() {
        return corporateUserId;
    }

    public String getCorporateUserLoginId() {
        return corporateUserLoginId;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public Integer getSuperMerchantId() {
        return superMerchantId;
    }

    public Integer getId() {
        return id;
    }

    public String getCustId() {
        return custId;
    }

    public String getApplId() {
        return applId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMerchantTxnId() {
        return merchantTxnId;
    }

    /**
     * Each setter is a plain assignment, so passing null clears the field and a later call
     * overwrites an earlier one with no merging.
     */
    public void setAgentLoginId(String agentLoginId) {
        this.agentLoginId = agentLoginId;
    }

    public void setAgentLoginName(String agentLoginName) {
        this.agentLoginName = agentLoginName;
    }

    public void setDropAmount(Double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setCorporateResponse(String corporateResponse) {
        this.corporateResponse = corporateResponse;
    }

    public void setCorporateRemarks(String corporateRemarks) {
        this.corporateRemarks = corporateRemarks;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcLatitude(Double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public void setBcLongitude(Double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setBcRemarks(String bcRemarks) {
        this.bcRemarks = bcRemarks;
    }

    public void setBcAddress(String bcAddress) {
        this.bcAddress = bcAddress;
    }

    public void setBcPhoneNumber(String bcPhoneNumber) {
        this.bcPhoneNumber = bcPhoneNumber;
    }

    public void setBcIpAddress(String bcIpAddress) {
        this.bcIpAddress = bcIpAddress;
    }

    public void setBcDeviceImei(String bcDeviceImei) {
        this.bcDeviceImei = bcDeviceImei;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setSuperMerchantName(String superMerchantName) {
        this.superMerchantName = superMerchantName;
    }

    public void setTransactionTimestamp(String transactionTimestamp) {
        this.transactionTimestamp = transactionTimestamp;
    }

    public void setCorporateUserId(String corporateUserId) {
        this.corporateUserId = corporateUserId;
    }

    public void setCorporateUserLoginId(String corporateUserLoginId) {
        this.corporateUserLoginId = corporateUserLoginId;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setSuperMerchantId(Integer superMerchantId) {
        this.superMerchantId = superMerchantId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setApplId(String applId) {
        this.applId = applId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setMerchantTxnId(String merchantTxnId) {
        this.merchantTxnId = merchantTxnId;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, so a dropAmount of 500.0
        // appears as dropAmount=500.0 and an unset bcLatitude as bcLatitude=null. The whole record
        // is printed, including phone number, address, IP address, device IMEI and customer name.
        return "TataAgentPostResponseModel{" +
                "agentLoginId='" + agentLoginId + '\'' +
                ", agentLoginName='" + agentLoginName + '\'' +
                ", dropAmount=" + dropAmount +
                ", corporateResponse='" + corporateResponse + '\'' +
                ", corporateRemarks='" + corporateRemarks + '\'' +
                ", fingpayTransactionId='" + fingpayTransactionId + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", bcRemarks='" + bcRemarks + '\'' +
                ", bcAddress='" + bcAddress + '\'' +
                ", bcPhoneNumber='" + bcPhoneNumber + '\'' +
                ", bcIpAddress='" + bcIpAddress + '\'' +
                ", bcDeviceImei='" + bcDeviceImei + '\'' +
                ", parentName='" + parentName + '\'' +
                ", branchName='" + branchName + '\'' +
                ", superMerchantName='" + superMerchantName + '\'' +
                ", transactionTimestamp='" + transactionTimestamp + '\'' +
                ", corporateUserId='" + corporateUserId + '\'' +
                ", corporateUserLoginId='" + corporateUserLoginId + '\'' +
                ", branchCode='" + branchCode + '\'' +
                ", superMerchantId=" + superMerchantId +
                ", id=" + id +
                ", custId='" + custId + '\'' +
                ", applId='" + applId + '\'' +
                ", customerName='" + customerName + '\'' +
                ", merchantTxnId='" + merchantTxnId + '\'' +
                '}';
    }
}
