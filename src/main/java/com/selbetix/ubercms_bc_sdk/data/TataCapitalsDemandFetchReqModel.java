/*
 * Request holder for a demand fetch: a loan account number, an isCustomer flag, a batch id, an
 * mCollectId, a mobile number and an email id. It can be filled all at once through the
 * six-argument constructor, or built empty and filled through the setters. No value is validated.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class TataCapitalsDemandFetchReqModel {

    private String loanAccountNumber;
    /**
     * A boxed Integer rather than a boolean, so it may be null, and the values it may take are not
     * defined in this class.
     */
    private Integer isCustomer;
    private String batchId;
    private String mCollectId;
    private String mobileNumber;
    private String emailId;

    /**
     * Five of the six parameters are Strings, so passing them in the wrong order still compiles
     * and silently fills the wrong fields. The required order is loanAccNum, isCustomer, batchId,
     * mCollectId, mobileNum, emailId.
     */
    public TataCapitalsDemandFetchReqModel(String loanAccNum, Integer isCustomer, String batchId, String mCollectId, String mobileNum, String emailId) {
        this.loanAccountNumber = loanAccNum;
        this.isCustomer = isCustomer;
        this.batchId = batchId;
        this.mCollectId = mCollectId;
        this.mobileNumber = mobileNum;
        this.emailId = emailId;
    }

    /**
     * Leaves every field null, for callers that fill the object through the setters instead.
     */
    public TataCapitalsDemandFetchReqModel(){

    }


    public String getBatchId() {
        return batchId;
    }

    public String getEmailId() {
        return emailId;
    }

    public Integer getIsCustomer() {
        return isCustomer;
    }

    public String getLoanAccountNumber() {
        return loanAccountNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * The accessors keep the lowercase m, as in getmCollectId and setmCollectId, so renaming them
     * would change the property name that reflection-based tools see.
     */
    public String getmCollectId() {
        return mCollectId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setIsCustomer(Integer isCustomer) {
        this.isCustomer = isCustomer;
    }

    public void setLoanAccountNumber(String loanAccountNumber) {
        this.loanAccountNumber = loanAccountNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setmCollectId(String m) {
        this.mCollectId = m;
    }

    @Override
    public String toString() {
        // Prints all six fields in constructor-parameter order. isCustomer is unquoted because it
        // is numeric, and every other field is single-quoted.
        return "TataCapitalsDemandFetchReqModel{" +
                "loanAccountNumber='" + loanAccountNumber + '\'' +
                ", isCustomer=" + isCustomer +
                ", batchId='" + batchId + '\'' +
                ", mCollectId='" + mCollectId + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", emailId='" + emailId + '\'' +
                '}';
    }
}
