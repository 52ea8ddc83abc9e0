/*
 * Carries five text values for one employee record (name, mobile number, sapCode, branch code and
 * branch name) as mutable state with getters, setters and a toString. Nothing is checked, so null
 * or empty values pass through unchanged.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MuthootEmpDetailModel {

    private String employeeName;

    private String mobileNumber;

    private String sapCode;

    private String branchCode;

    private String branchName;

    /**
     * Stores the arguments as given. All five are Strings, so the argument order is the only thing
     * tying each value to its field.
     */
    public MuthootEmpDetailModel(String employeeName, String mobileNumber, String sapCode, String branchCode, String branchName) {
        this.employeeName = employeeName;
        this.mobileNumber = mobileNumber;
        this.sapCode = sapCode;
        this.branchCode = branchCode;
        this.branchName = branchName;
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

    public String getSapCode() {
        return sapCode;
    }

    public void setSapCode(String sapCode) {
        this.sapCode = sapCode;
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

    @Override
    public String toString() {
        // Each field is single-quoted, so a sapCode of S1 prints sapCode='S1' and a null
        // branchCode prints branchCode='null'.
        return "MuthootEmpDetailModel{" +
                "employeeName='" + employeeName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", sapCode='" + sapCode + '\'' +
                ", branchCode='" + branchCode + '\'' +
                ", branchName='" + branchName + '\'' +
                '}';
    }

    /**
     * Leaves all five fields null.
     */
    public MuthootEmpDetailModel() {
    }
}
