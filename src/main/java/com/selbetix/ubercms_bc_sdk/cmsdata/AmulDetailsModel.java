/*
 * Bundles five text values describing an employee and their branch, set through the constructor or
 * setters and printed together by toString. Every field is a String, so codes such as sapCode keep
 * leading zeros: "00123" stays "00123" rather than becoming 123.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AmulDetailsModel
{
    private String employeeName;
    private String mobileNumber;
    private String sapCode;
    private String branchCode;
    private String branchName;

    public AmulDetailsModel(String employeeName, String mobileNumber, String sapCode, String branchCode, String branchName) {
        this.employeeName = employeeName;
        this.mobileNumber = mobileNumber;
        this.sapCode = sapCode;
        this.branchCode = branchCode;
        this.branchName = branchName;
    }

    @Override
    public String toString() {
        return "AmulDetailsModel{" +
                "employeeName='" + employeeName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", sapCode='" + sapCode + '\'' +
                ", branchCode='" + branchCode + '\'' +
                ", branchName='" + branchName + '\'' +
                '}';
    }

    /**
     * Starts with all five fields null.
     */
    public AmulDetailsModel() {
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getSapCode() {
        return sapCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setSapCode(String sapCode) {
        this.sapCode = sapCode;
    }
}
