package com.selbetix.ubercms_bc_sdk.data;

/**
 * The loan customer a customer cash drop with denominations (CustDropWithDenominationsReq) pays
 * for, as the customer demand fetch returns it: name, loan account and amount due. Sent back
 * unchanged with the drop.
 */
public class PGSCustData {

    private String customerName;
    private String loanAccountNumber;
    private Double totalAmount;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getLoanAccountNumber() {
        return loanAccountNumber;
    }

    public void setLoanAccountNumber(String loanAccountNumber) {
        this.loanAccountNumber = loanAccountNumber;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public String toString() {
        return "PGSCustData{customerName='" + customerName + "', loanAccountNumber='" + loanAccountNumber
                + "', totalAmount=" + totalAmount + "}";
    }
}
