/*
 * Holds one set of loan-account details plus two values set by the caller, a checked flag and a
 * userAmt string. The object is mutable and unvalidated. SamastaCenterSubmitData later reads its
 * fields and parses userAmt into a number, so by that point userAmt must hold text that
 * Double.parseDouble accepts.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaCenterData {

    private String ourBranchId;
    private String name;
    private String clientId;
    private String groupID;
    private String accountId;
    private String loanSeries;
    /**
     * Amounts come in two forms: totalAmount and userAmt are kept as text, while paidAmount is a
     * primitive double that defaults to 0.0. None of them is converted or compared with the others
     * here.
     */
    private String totalAmount;
    private double paidAmount;
    private String centerId;
    private String userAmt;
    /**
     * Primitive boolean, so it is never null and defaults to false after the no-argument
     * constructor.
     */
    private boolean checked;

    /**
     * Arguments are positional and mostly Strings. totalAmount and userAmt are both Strings, so
     * swapping them still compiles and goes unnoticed.
     */
    public SamastaCenterData(String ourBranchId, String name, String clientId, String groupID, String accountId, String loanSeries, String totalAmount, double paidAmount, String centerId, String userAmt, boolean checked) {
        this.ourBranchId = ourBranchId;
        this.name = name;
        this.clientId = clientId;
        this.groupID = groupID;
        this.accountId = accountId;
        this.loanSeries = loanSeries;
        this.totalAmount = totalAmount;
        this.paidAmount = paidAmount;
        this.centerId = centerId;
        this.userAmt = userAmt;
        this.checked = checked;
    }

    public SamastaCenterData() {
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCenterId() {
        return centerId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getLoanSeries() {
        return loanSeries;
    }

    public String getName() {
        return name;
    }

    public String getOurBranchId() {
        return ourBranchId;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Returned as text, with no check here. It is turned into a number in SamastaCenterSubmitData,
     * so null or non-numeric text fails there rather than here.
     */
    public String getUserAmt() {
        return userAmt;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setLoanSeries(String loanSeries) {
        this.loanSeries = loanSeries;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOurBranchId(String ourBranchId) {
        this.ourBranchId = ourBranchId;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserAmt(String userAmt) {
        this.userAmt = userAmt;
    }

    /**
     * Unset string fields print as 'null'. paidAmount and checked always print a value because
     * they are primitives.
     */
    @Override
    public String toString() {
        return "SamastaCenterData{" +
                "ourBranchId='" + ourBranchId + '\'' +
                ", name='" + name + '\'' +
                ", clientId='" + clientId + '\'' +
                ", groupID='" + groupID + '\'' +
                ", accountId='" + accountId + '\'' +
                ", loanSeries='" + loanSeries + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", paidAmount=" + paidAmount +
                ", centerId='" + centerId + '\'' +
                ", userAmt='" + userAmt + '\'' +
                ", checked=" + checked +
                '}';
    }
}
