/*
 * Carries one result record of twenty-nine fields: agent details, a drop amount, corporate remarks
 * and response, bc-prefixed location and device details, branch and super-merchant identifiers,
 * customer identifiers, and a status code with an error message. It is a plain mutable holder,
 * built either through the twenty-nine-argument constructor or through the no-argument constructor
 * plus setters, and read back through getters. No method checks, converts or links fields to one
 * another. For example, statusCode and errorMessage are stored independently, and nothing here
 * decides success or failure from them.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class CmsResponseModel {
    private String agentLoginId;
    private String agentLoginName;
    /**
     * dropAmount is a boxed Double and may be null. Code that unboxes it into a double throws
     * NullPointerException on a null.
     */
    private Double dropAmount;
    private String corporateResponse;
    private String corporateRemarks;
    private String fingpayTransactionId;
    /**
     * statusCode is a String, so any comparison against it is a string comparison, not a numeric
     * one.
     */
    private String statusCode;
    private String errorMessage;
    private String bcLoginId;
    /**
     * The bc coordinates are boxed Doubles, so a missing value stays null instead of becoming 0.0
     * as in the primitive-based models.
     */
    private Double bcLatitude;
    private Double bcLongitude;
    private String bcRemarks;
    private String bcAddress;
    private String bcPhoneNumber;
    private String bcIpAddress;
    /**
     * bcDeviceImei and bcPhoneNumber are Strings, so leading zeros and formatting characters are
     * kept exactly as set.
     */
    private String bcDeviceImei;
    private String parentName;
    private String branchName;
    private String superMerchantName;
    /**
     * transactionTimestamp is a String rather than a Date. No parsing or time-zone handling
     * happens here, and the value is returned verbatim.
     */
    private String transactionTimestamp;
    private String corporateUserId;
    private String corporateUserLoginId;
    private String branchCode;
    /**
     * superMerchantId and id are boxed Integers and may be null, unlike the primitive int id in
     * the other models. Unboxing a null one throws NullPointerException.
     */
    private Integer superMerchantId;
    private Integer id;
    private String custId;
    private String applId;
    private String customerName;
    private String merchantTxnId;


    /**
     * Arguments are positional over twenty-nine slots, with long runs of adjacent Strings.
     * Same-typed neighbours compile even when swapped, such as bcLatitude/bcLongitude,
     * corporateUserId/corporateUserLoginId or superMerchantId/id. Every caller must follow this
     * exact order.
     */
    public CmsResponseModel(String agentLoginId, String agentLoginName, Double dropAmount, String corporateResponse, String corporateRemarks,
                            String fingpayTransactionId, String statusCode, String errorMessage, String bcLoginId,
                            Double bcLatitude, Double bcLongitude, String bcRemarks, String bcAddress,
                            String bcPhoneNumber, String bcIpAddress, String bcDeviceImei,
                            String parentName, String branchName, String superMerchantName,
                            String transactionTimestamp, String corporateUserId, String corporateUserLoginId,
                            String branchCode, Integer superMerchantId, Integer id, String custId, String applId,
                            String customerName, String merchantTxnId) {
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
        this.superMerchantId = superMerchantId;
        this.id = id;
        this.custId = custId;
        this.applId = applId;
        this.customerName = customerName;
        this.merchantTxnId = merchantTxnId;
    }

    /**
     * Because every field is a reference type here, all twenty-nine fields start null after this
     * constructor, including the numeric ones.
     */
    public CmsResponseModel() {
    }

    /**
     * Getters return the stored reference or boxed value directly, so null comes back for any
     * field that was never set.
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
     * Setters assign without checks, so null, empty strings and any numeric value are all
     * accepted.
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

    /**
     * No range check: a null, zero or negative drop amount is stored as given.
     */
    public void setDropAmount(Double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    /**
     * Accepts null, which clears the id.
     */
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
     * Stored verbatim; the format is whatever the caller supplies.
     */
    public void setTransactionTimestamp(String transactionTimestamp) {
        this.transactionTimestamp = transactionTimestamp;
    }

    @Override
    public String toString() {
        // Fields are printed in constructor-argument order, which helps match a log line to a
        // constructor call. Strings, and also the two Integer fields superMerchantId and id, are
        // printed inside single quotes, while the Double fields are not. An id of 7 prints as
        // id='7', and a null dropAmount prints as dropAmount=null.
        return new StringBuilder("CmsResponseModel{")
                .append("agentLoginId='").append(agentLoginId).append('\'')
                .append(", agentLoginName='").append(agentLoginName).append('\'')
                .append(", dropAmount=").append(dropAmount)
                .append(", corporateResponse='").append(corporateResponse).append('\'')
                .append(", corporateRemarks='").append(corporateRemarks).append('\'')
                .append(", fingpayTransactionId='").append(fingpayTransactionId).append('\'')
                .append(", statusCode='").append(statusCode).append('\'')
                .append(", errorMessage='").append(errorMessage).append('\'')
                .append(", bcLoginId='").append(bcLoginId).append('\'')
                .append(", bcLatitude=").append(bcLatitude)
                .append(", bcLongitude=").append(bcLongitude)
                .append(", bcRemarks='").append(bcRemarks).append('\'')
                .append(", bcAddress='").append(bcAddress).append('\'')
                .append(", bcPhoneNumber='").append(bcPhoneNumber).append('\'')
                .append(", bcIpAddress='").append(bcIpAddress).append('\'')
                .append(", bcDeviceImei='").append(bcDeviceImei).append('\'')
                .append(", parentName='").append(parentName).append('\'')
                .append(", branchName='").append(branchName).append('\'')
                .append(", superMerchantName='").append(superMerchantName).append('\'')
                .append(", transactionTimestamp='").append(transactionTimestamp).append('\'')
                .append(", corporateUserId='").append(corporateUserId).append('\'')
                .append(", corporateUserLoginId='").append(corporateUserLoginId).append('\'')
                .append(", branchCode='").append(branchCode).append('\'')
                .append(", superMerchantId='").append(superMerchantId).append('\'')
                .append(", id='").append(id).append('\'')
                .append(", custId='").append(custId).append('\'')
                .append(", applId='").append(applId).append('\'')
                .append(", customerName='").append(customerName).append('\'')
                .append(", merchantTxnId='").append(merchantTxnId).append('\'')
                .append('}').toString();
    }
}
