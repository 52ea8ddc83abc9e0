/*
 * Holds one response record: employee and branch details, an email, loanDate and amount kept as
 * text, an error code and message, a Boolean status, a vpaId and an integer digitalPayId. Fields
 * are filled through the thirteen-argument constructor or the setters and read back through the
 * getters. No code here parses or checks a value, so loanDate and amount keep whatever text was
 * supplied.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MidlandAgentResponseModel {

    private String sapCode;

    private String employeeName;

    private String mobileNumber;

    private String branchCode;

    private String branchName;

    private String emailId;

    private String loanDate;

    /**
     * amount is stored as a String, so any arithmetic needs a parse by the caller. Parsing throws
     * NumberFormatException on non-numeric text.
     */
    private String amount;

    private String errorCode;

    private String errorMessage;

    /**
     * This is a boxed Boolean, so it has three states. Using getStatus() directly as an if
     * condition throws NullPointerException when it is null, whereas comparing with Boolean.TRUE
     * treats null as false.
     */
    private Boolean status;

    private String vpaId;

    private Integer digitalPayId;

    /**
     * Stores all thirteen arguments unchanged. Eleven of them are Strings, so the compiler cannot
     * catch a swap between two of those.
     */
    public MidlandAgentResponseModel(String sapCode, String employeeName, String mobileNumber, String branchCode, String branchName, String emailId, String loanDate, String amount, String errorCode, String errorMessage, Boolean status, String vpaId, Integer digitalPayId) {
        this.sapCode = sapCode;
        this.employeeName = employeeName;
        this.mobileNumber = mobileNumber;
        this.branchCode = branchCode;
        this.branchName = branchName;
        this.emailId = emailId;
        this.loanDate = loanDate;
        this.amount = amount;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.status = status;
        this.vpaId = vpaId;
        this.digitalPayId = digitalPayId;
    }

    @Override
    public String toString() {
        // amount is quoted like the other strings. status and digitalPayId print unquoted, for
        // example status=true, digitalPayId=42, or status=null when unset.
        return "MidlandAgentResponseModel{" +
                "sapCode='" + sapCode + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", branchCode='" + branchCode + '\'' +
                ", branchName='" + branchName + '\'' +
                ", emailId='" + emailId + '\'' +
                ", loanDate='" + loanDate + '\'' +
                ", amount='" + amount + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", status=" + status +
                ", vpaId='" + vpaId + '\'' +
                ", digitalPayId=" + digitalPayId +
                '}';
    }

    public String getSapCode() {
        return sapCode;
    }

    public void setSapCode(String sapCode) {
        this.sapCode = sapCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getLoanDate() {
        return loanDate;
    }

    public void setLoanDate(String loanDate) {
        this.loanDate = loanDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getVpaId() {
        return vpaId;
    }

    public void setVpaId(String vpaId) {
        this.vpaId = vpaId;
    }

    public Integer getDigitalPayId() {
        return digitalPayId;
    }

    public void setDigitalPayId(Integer digitalPayId) {
        this.digitalPayId = digitalPayId;
    }

    /**
     * Leaves every field null, including status and digitalPayId.
     */
    public MidlandAgentResponseModel() {
    }
}
