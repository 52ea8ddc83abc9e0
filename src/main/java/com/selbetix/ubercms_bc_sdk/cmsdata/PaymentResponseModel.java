/*
 * Carries the result of a payment as a mutable bean that the full constructor or the setters fill
 * and the getters hand back, with nothing checked or converted in between. Every field is a String
 * or a boxed number, so a model built with the no-argument constructor reads null everywhere until
 * set. Status is held as text in statusCode, next to errorMessage, corporateResponse and
 * corporateRemarks, and the class does not work out success or failure from them. Timestamps,
 * coordinates and identifiers are stored as received, with no parsing, formatting or range checks.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * Each field has one getter and one setter named after it, so the property names match the field
 * declarations exactly.
 */
public class PaymentResponseModel {

    /**
     * The bc-prefixed fields (login id, coordinates, remarks, address, phone, IP address and
     * device IMEI) are plain values with no tie to agentLoginId or agentLoginName, and nothing
     * here keeps them consistent.
     */
    private String agentLoginId;
    private String agentLoginName;
    /**
     * A boxed Double, so a missing amount is null rather than 0.0. Callers unboxing it into a
     * double must check for null first.
     */
    private Double dropAmount;
    private String corporateResponse;
    private String corporateRemarks;
    private String fingpayTransactionId;
    /**
     * Kept as free text rather than a number or enum. Comparisons must use equals on the exact
     * string the producer set, because the class defines no constants for it.
     */
    private String statusCode;
    private String errorMessage;
    private String bcLoginId;
    /**
     * Latitude and longitude are independent Double values. Nothing requires both to be set
     * together or limits them to valid ranges.
     */
    private Double bcLatitude;
    private Double bcLongitude;
    private String bcRemarks;
    private String bcAddress;
    private String bcPhoneNumber;
    private String bcIpAddress;
    private String bcDeviceImei;
    private String parentName;
    private String branchName;
    private String superMerchantName;
    /**
     * Stored as a raw string in whatever format the sender used. Sorting or time arithmetic needs
     * the caller to convert it first.
     */
    private String transactionTimestamp;
    private String corporateUserId;
    private String corporateUserLoginId;
    private String branchCode;
    private String custId;
    private String applId;
    private String customerName;
    /**
     * superMerchantId and id are boxed Integers and may be null. id is separate from merchantTxnId
     * and fingpayTransactionId, and the class does not link them.
     */
    private Integer superMerchantId;
    private Integer id;
    private String merchantTxnId;

    /**
     * Every argument is positional and most are Strings. A call that swaps two neighbours, such as
     * corporateResponse and corporateRemarks, still compiles and stores each value in the other
     * field, so callers must keep the declared order. Values are assigned directly, with no
     * trimming, defaults or null checks.
     */
    public PaymentResponseModel(String agentLoginId, String agentLoginName, Double dropAmount, String corporateResponse, String corporateRemarks, String fingpayTransactionId, String statusCode, String errorMessage, String bcLoginId, Double bcLatitude, Double bcLongitude, String bcRemarks, String bcAddress, String bcPhoneNumber, String bcIpAddress, String bcDeviceImei, String parentName, String branchName, String superMerchantName, String transactionTimestamp, String corporateUserId, String corporateUserLoginId, String branchCode, String custId, String applId, String customerName, Integer superMerchantId, Integer id, String merchantTxnId) {
        this.agentLoginId = agentLoginId;
        this.agentLoginName = agentLoginName;
        this.dropAmount = dropAmount;
        this.corporateResponse = corporateResponse;
        this.corporateRemarks = corporateRemarks;
        this.fingpayTransactionId = fingpayTransactionId;
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
        this.bcLoginId = bcLoginId;
        this.bcLatitude = bcLatitude;
        this.bcLongitude = bcLongitude;
        this.bcRemarks = bcRemarks;
        this.bcAddress = bcAddress;
        this.bcPhoneNumber = bcPhoneNumber;
        this.bcIpAddress = bcIpAddress;
        this.bcDeviceImei = bcDeviceImei;
        this.parentName = parentName;
        this.branchName = branchName;
        this.superMerchantName = superMerchantName;
        this.transactionTimestamp = transactionTimestamp;
        this.corporateUserId = corporateUserId;
        this.corporateUserLoginId = corporateUserLoginId;
        this.branchCode = branchCode;
        this.custId = custId;
        this.applId = applId;
        this.customerName = customerName;
        this.superMerchantId = superMerchantId;
        this.id = id;
        this.merchantTxnId = merchantTxnId;
    }

    /**
     * Concatenates every field in declaration order, wrapping string values in single quotes but
     * not numbers. So a null String prints as 'null' while a null Double prints as null, for
     * example agentLoginId='null' next to dropAmount=null.
     */
    @Override
    public String toString() {
        return "PaymentResponseModel{" +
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
                ", custId='" + custId + '\'' +
                ", applId='" + applId + '\'' +
                ", customerName='" + customerName + '\'' +
                ", superMerchantId=" + superMerchantId +
                ", id=" + id +
                ", merchantTxnId='" + merchantTxnId + '\'' +
                '}';
    }

    /**
     * Starts every field as null. Setters may then be called in any order, since none depends on
     * another.
     */
    public PaymentResponseModel() {
    }

    /**
     * Getters return the stored references directly. String and the boxed number types are
     * immutable, so a caller cannot change the model through a returned value.
     */
    public String getAgentLoginId() {
        return agentLoginId;
    }

    public String getAgentLoginName() {
        return agentLoginName;
    }

    public String getApplId() {
        return applId;
    }

    public String getBcAddress() {
        return bcAddress;
    }

    public String getBcDeviceImei() {
        return bcDeviceImei;
    }

    public String getBcIpAddress() {
        return bcIpAddress;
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

    public String getBcPhoneNumber() {
        return bcPhoneNumber;
    }

    public String getBcRemarks() {
        return bcRemarks;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCorporateRemarks() {
        return corporateRemarks;
    }

    public String getCorporateResponse() {
        return corporateResponse;
    }

    public String getCorporateUserId() {
        return corporateUserId;
    }

    public String getCorporateUserLoginId() {
        return corporateUserLoginId;
    }

    public String getCustId() {
        return custId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Double getDropAmount() {
        return dropAmount;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public Integer getId() {
        return id;
    }

    public String getMerchantTxnId() {
        return merchantTxnId;
    }

    public String getParentName() {
        return parentName;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public Integer getSuperMerchantId() {
        return superMerchantId;
    }

    public String getSuperMerchantName() {
        return superMerchantName;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }

    /**
     * Setters overwrite their field unconditionally, including with null, and touch no other
     * field.
     */
    public void setAgentLoginId(String agentLoginId) {
        this.agentLoginId = agentLoginId;
    }

    public void setAgentLoginName(String agentLoginName) {
        this.agentLoginName = agentLoginName;
    }

    public void setApplId(String applId) {
        this.applId = applId;
    }

    public void setBcAddress(String bcAddress) {
        this.bcAddress = bcAddress;
    }

    public void setBcDeviceImei(String bcDeviceImei) {
        this.bcDeviceImei = bcDeviceImei;
    }

    public void setBcIpAddress(String bcIpAddress) {
        this.bcIpAddress = bcIpAddress;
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

    public void setBcPhoneNumber(String bcPhoneNumber) {
        this.bcPhoneNumber = bcPhoneNumber;
    }

    public void setBcRemarks(String bcRemarks) {
        this.bcRemarks = bcRemarks;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCorporateRemarks(String corporateRemarks) {
        this.corporateRemarks = corporateRemarks;
    }

    public void setCorporateResponse(String corporateResponse) {
        this.corporateResponse = corporateResponse;
    }

    public void setCorporateUserId(String corporateUserId) {
        this.corporateUserId = corporateUserId;
    }

    public void setCorporateUserLoginId(String corporateUserLoginId) {
        this.corporateUserLoginId = corporateUserLoginId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDropAmount(Double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMerchantTxnId(String merchantTxnId) {
        this.merchantTxnId = merchantTxnId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setSuperMerchantId(Integer superMerchantId) {
        this.superMerchantId = superMerchantId;
    }

    public void setSuperMerchantName(String superMerchantName) {
        this.superMerchantName = superMerchantName;
    }

    /**
     * Accepts any text, including an empty string, since this class never parses the timestamp.
     */
    public void setTransactionTimestamp(String transactionTimestamp) {
        this.transactionTimestamp = transactionTimestamp;
    }
}
