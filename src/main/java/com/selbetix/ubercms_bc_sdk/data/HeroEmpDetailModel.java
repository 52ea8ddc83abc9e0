/*
 * Holds an employee's identity, branch, contact details and one loan's date and amount as plain
 * strings, filled either through the eight-argument constructor or through setters. Nothing is
 * parsed or validated, so amount and loanDate keep whatever text they are given, and the class is
 * not Serializable.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class HeroEmpDetailModel {
    private String employeeName;
    private String sapCode;
    private String mobileNumber;
    private String branchCode;
    private String branchName;
    private String emailId;
    private String loanDate;
    private String amount;

    /**
     * Leaves every field null, so each getter returns null until the matching setter is called.
     */
    public HeroEmpDetailModel() {

    }

    /**
     * Parameters start with sapCode and then employeeName, the reverse of the field declaration
     * order. A call such as new HeroEmpDetailModel("E1", "Name", ...) stores "E1" as sapCode, so
     * positional callers must follow this order.
     */
    public HeroEmpDetailModel(String sapCode, String employeeName, String mobileNumber, String branchCode, String branchName, String emailId, String loanDate, String amount) {
        this.sapCode = sapCode;
        this.employeeName = employeeName;
        this.mobileNumber = mobileNumber;
        this.branchCode = branchCode;
        this.branchName = branchName;
        this.emailId = emailId;
        this.loanDate = loanDate;
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getLoanDate() {
        return loanDate;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getSapCode() {
        return sapCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setLoanDate(String loanDate) {
        this.loanDate = loanDate;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setSapCode(String sapCode) {
        this.sapCode = sapCode;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null' and an empty string
        // prints as ''.
        return "HeroEmpDetailModel{" +
                "sapCode='" + sapCode + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", branchCode='" + branchCode + '\'' +
                ", branchName='" + branchName + '\'' +
                ", emailId='" + emailId + '\'' +
                ", loanDate='" + loanDate + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
