/*
 * Holds a token-demand result: status and depositTokenStatus, a boolean response, a depositAmount,
 * responseMsg and errorCode, ourBranchID, tokenID and a customerName. The fields are public and
 * also have getters and setters, so direct access and the accessors read and write the same
 * values.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaTokenDemand {
    public String customerName;
    public String status;
    public boolean response;
    /**
     * response and depositAmount are primitives, so an instance made with the no-argument
     * constructor reports false and 0.0 for them rather than null.
     */
    public double depositAmount;
    public String depositTokenStatus;
    public String responseMsg;

    public String ourBranchID;
    public String errorCode;
    public String tokenID;

    /**
     * Sets eight of the nine fields; customerName is not a parameter, so it stays null until
     * setCustomerName is called or the field is assigned directly.
     */
    public SamastaTokenDemand(String status, boolean response, double depositAmount, String depositTokenStatus, String responseMsg, String ourBranchID, String errorCode, String tokenID) {
        this.status = status;
        this.response = response;
        this.depositAmount = depositAmount;
        this.depositTokenStatus = depositTokenStatus;
        this.responseMsg = responseMsg;
        this.ourBranchID = ourBranchID;
        this.errorCode = errorCode;
        this.tokenID = tokenID;
    }

    public SamastaTokenDemand() {
    }

    public String getCustomerName() {
        return customerName;
    }

    public double getDepositAmount() {
        return depositAmount;
    }

    public String getDepositTokenStatus() {
        return depositTokenStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getOurBranchID() {
        return ourBranchID;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getStatus() {
        return status;
    }

    public String getTokenID() {
        return tokenID;
    }

    /**
     * Under JavaBeans naming the is prefix makes the property name response.
     */
    public boolean isResponse() {
        return response;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Takes a primitive double, so null cannot be stored, and passing a null Double fails on
     * unboxing before the call.
     */
    public void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setDepositTokenStatus(String depositTokenStatus) {
        this.depositTokenStatus = depositTokenStatus;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setOurBranchID(String ourBranchID) {
        this.ourBranchID = ourBranchID;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    /**
     * Includes customerName, unlike the constructor, and prints it last after tokenID; an unset
     * name shows as customerName='null'.
     */
    @Override
    public String toString() {
        return "SamastaTokenDemand{" +
                "status='" + status + '\'' +
                ", response=" + response +
                ", depositAmount=" + depositAmount +
                ", depositTokenStatus='" + depositTokenStatus + '\'' +
                ", responseMsg='" + responseMsg + '\'' +
                ", ourBranchID='" + ourBranchID + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", tokenID='" + tokenID + '\'' +
                ", customerName='" + customerName + '\'' +
                '}';
    }
}
