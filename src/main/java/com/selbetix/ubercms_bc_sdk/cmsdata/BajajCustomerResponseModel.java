/*
 * Holds one customer lookup result: application and customer ids, four amount figures kept as
 * text, the customer name, an error code and description, and bflId. Values pass through the
 * constructor and setters unchanged. Nothing parses the amounts or ties errorCode to the other
 * fields.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class BajajCustomerResponseModel
{
    private String applId;
    private String custId;
    /**
     * The fields singleEmi, instOver, penalOver and totOver are Strings, so arithmetic needs
     * parsing first. Comparing them as text gives lexical order, so "900" sorts after "1200".
     */
    private String singleEmi;
    private String instOver;
    private String penalOver;
    private String totOver;
    private String custName;
    private String errorCode;
    private String errorDescription;
    /**
     * This boxed Integer matches the type of bflId in the customer payment request model, so it
     * can go straight into that setter, null included.
     */
    private Integer bflId;

    /**
     * Nine of the ten parameters are String, so swapped arguments still compile; bflId, the only
     * Integer, comes last.
     */
    public BajajCustomerResponseModel(String applId, String custId, String singleEmi, String instOver, String penalOver, String totOver, String custName, String errorCode, String errorDescription, Integer bflId) {
        this.applId = applId;
        this.custId = custId;
        this.singleEmi = singleEmi;
        this.instOver = instOver;
        this.penalOver = penalOver;
        this.totOver = totOver;
        this.custName = custName;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.bflId = bflId;
    }

    @Override
    public String toString() {
        return "BajajCustomerResponseModel{" +
                "applId='" + applId + '\'' +
                ", custId='" + custId + '\'' +
                ", singleEmi='" + singleEmi + '\'' +
                ", instOver='" + instOver + '\'' +
                ", penalOver='" + penalOver + '\'' +
                ", totOver='" + totOver + '\'' +
                ", custName='" + custName + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorDescription='" + errorDescription + '\'' +
                ", bflId=" + bflId +
                '}';
    }

    /**
     * All ten fields stay null until set.
     */
    public BajajCustomerResponseModel() {

    }

    public String getApplId() {

        return applId;
    }

    public Integer getBflId() {
        return bflId;
    }

    public String getCustId() {
        return custId;
    }

    public String getCustName() {
        return custName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getInstOver() {
        return instOver;
    }

    public String getPenalOver() {
        return penalOver;
    }

    public String getSingleEmi() {
        return singleEmi;
    }

    public String getTotOver() {
        return totOver;
    }

    public void setApplId(String applId) {
        this.applId = applId;
    }

    public void setBflId(Integer bflId) {
        this.bflId = bflId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setInstOver(String instOver) {
        this.instOver = instOver;
    }

    public void setPenalOver(String penalOver) {
        this.penalOver = penalOver;
    }

    public void setSingleEmi(String singleEmi) {
        this.singleEmi = singleEmi;
    }

    public void setTotOver(String totOver) {
        this.totOver = totOver;
    }
}
