/*
 * Plain record of one agent receipt, holding twelve String fields such as amount, contract number,
 * customer name and receipt date. The fields are public and also have getters and setters, so
 * direct writes and setter calls change the same storage. No value is parsed or checked, and
 * toString prints every field.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class TataCapAgentReceiptsObject {

    /**
     * Every field is public, so code can bypass the setters. Amounts and emicollected are text, so
     * any arithmetic needs parsing first; for example, Double.parseDouble("1200.50") gives 1200.5.
     */
    public String amountDeposited;
    public String systemtype;
    public String company;
    public String contractNumber;
    public String customerName;
    public String emicollected;
    public String glcode;
    public String mobileNumber;
    public String pan;
    /**
     * The receipt date is stored as text with no format enforced.
     */
    public String receiptDate;
    public String receiptNumber;
    public String receiptType;

    /**
     * The only constructor, so every field starts as null.
     */
    public TataCapAgentReceiptsObject() {
    }

    public String getAmountDeposited() {
        return amountDeposited;
    }

    public String getCompany() {
        return company;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getEmicollected() {
        return emicollected;
    }

    public String getGlcode() {
        return glcode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPan() {
        return pan;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getReceiptType() {
        return receiptType;
    }

    public String getSystemtype() {
        return systemtype;
    }

    public void setAmountDeposited(String amountDeposited) {
        this.amountDeposited = amountDeposited;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setEmicollected(String emicollected) {
        this.emicollected = emicollected;
    }

    public void setGlcode(String glcode) {
        this.glcode = glcode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public void setSystemtype(String systemtype) {
        this.systemtype = systemtype;
    }

    @Override
    public String toString() {
        // Prints all twelve fields, but systemtype comes last even though it is declared second.
        // Every value is single-quoted, so an unset field prints as 'null'.
        return "TataCapAgentReceiptsObject{" +
                "amountDeposited='" + amountDeposited + '\'' +
                ", company='" + company + '\'' +
                ", contractNumber='" + contractNumber + '\'' +
                ", customerName='" + customerName + '\'' +
                ", emicollected='" + emicollected + '\'' +
                ", glcode='" + glcode + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", pan='" + pan + '\'' +
                ", receiptDate='" + receiptDate + '\'' +
                ", receiptNumber='" + receiptNumber + '\'' +
                ", receiptType='" + receiptType + '\'' +
                ", systemtype='" + systemtype + '\'' +
                '}';
    }
}
