/*
 * Groups a customer's name and code with the list of loan entries held for that customer; it is a
 * plain holder with no logic, filled by its constructor or setters.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class CmsSamastaCustomerData {
    private String customerName;
    private String customerCode;
    /**
     * Stored and returned by reference, not copied, so changes made through the caller's list or
     * the getter's result show up here. It is null after the no-arg constructor.
     */
    private List<SamastaDemandData>loanList;

    public CmsSamastaCustomerData(String customerName, String customerCode, List<SamastaDemandData> loanList) {
        this.customerName = customerName;
        this.customerCode = customerCode;
        this.loanList = loanList;
    }

    public CmsSamastaCustomerData() {
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public List<SamastaDemandData> getLoanList() {
        return loanList;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setLoanList(List<SamastaDemandData> loanList) {
        this.loanList = loanList;
    }

    @Override
    public String toString() {
        // Prints loanList through the list's own toString, which in turn calls each entry's
        // toString.
        return "CmsSamastaCustomerData{" +
                "customerName='" + customerName + '\'' +
                ", customerCode='" + customerCode + '\'' +
                ", loanList=" + loanList +
                '}';
    }
}
