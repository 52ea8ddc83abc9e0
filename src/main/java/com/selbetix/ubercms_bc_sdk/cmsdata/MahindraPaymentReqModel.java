/*
 * Bundles the values of one payment request: an employee identified by sapCode, name and mobile
 * number, a boxed amount, and the bcLoginId with its coordinates. It is plain mutable state with
 * getters, setters and a toString, and no method checks or converts a value.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MahindraPaymentReqModel {

    private String sapCode;

    private String employeeName;

    /**
     * This is a boxed Double, so it can be null. Assigning an unset getAmount() to a primitive
     * double throws NullPointerException on unboxing.
     */
    private Double amount;

    private String employeeMobileNumber;

    private String bcLoginId;

    /**
     * The coordinates are boxed like amount, so missing values stay null rather than defaulting to
     * 0.0.
     */
    private Double bcLatitude;

    private Double bcLongitude;

    /**
     * Stores all seven arguments unchanged. sapCode, employeeName and employeeMobileNumber are all
     * Strings, so the compiler cannot catch a swap between them.
     */
    public MahindraPaymentReqModel(String sapCode, String employeeName, Double amount, String employeeMobileNumber, String bcLoginId, Double bcLatitude, Double bcLongitude) {
        this.sapCode = sapCode;
        this.employeeName = employeeName;
        this.amount = amount;
        this.employeeMobileNumber = employeeMobileNumber;
        this.bcLoginId = bcLoginId;
        this.bcLatitude = bcLatitude;
        this.bcLongitude = bcLongitude;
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

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getEmployeeMobileNumber() {
        return employeeMobileNumber;
    }

    public void setEmployeeMobileNumber(String employeeMobileNumber) {
        this.employeeMobileNumber = employeeMobileNumber;
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public Double getBcLatitude() {
        return bcLatitude;
    }

    public void setBcLatitude(Double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public Double getBcLongitude() {
        return bcLongitude;
    }

    public void setBcLongitude(Double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    @Override
    public String toString() {
        // Numbers print unquoted and strings quoted, so an unset amount appears as amount=null
        // next to sapCode='S1'.
        return "MahindraPaymentReqModel{" +
                "sapCode='" + sapCode + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", amount=" + amount +
                ", employeeMobileNumber='" + employeeMobileNumber + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                '}';
    }

    public MahindraPaymentReqModel() {
    }
}
