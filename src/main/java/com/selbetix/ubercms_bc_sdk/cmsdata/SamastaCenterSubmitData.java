/*
 * Builds the submission form of a SamastaCenterData entry. It keeps the same account fields, takes
 * paidAmount from the caller-entered amount, and takes centerId from the caller. The converting
 * constructor is the main path, while the other constructors and the setters let callers build or
 * adjust an instance directly. Neither the checked flag nor the raw userAmt text is carried over.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaCenterSubmitData {
    private String ourBranchId;
    private String name;
    private String clientId;
    private String groupID;
    private String accountId;
    private String loanSeries;
    private String totalAmount;
    private double paidAmount;
    private String centerId;

    /**
     * Copies the identifying fields as they are but ignores the source's own paidAmount and
     * centerId. paidAmount comes from parsing getUserAmt and centerId from the argument, so
     * userAmt " 150.50 " becomes 150.5 because Double.parseDouble trims surrounding whitespace. An
     * empty or non-numeric userAmt throws NumberFormatException and a null one throws
     * NullPointerException, so no object is created. A null samastaCenterData fails with
     * NullPointerException at the first getter call.
     */
    public SamastaCenterSubmitData(SamastaCenterData samastaCenterData, String centerId) {
        ourBranchId = samastaCenterData.getOurBranchId();
        name = samastaCenterData.getName();
        clientId = samastaCenterData.getClientId();
        groupID = samastaCenterData.getGroupID();
        accountId = samastaCenterData.getAccountId();
        loanSeries = samastaCenterData.getLoanSeries();
        totalAmount = samastaCenterData.getTotalAmount();
        paidAmount = Double.parseDouble(samastaCenterData.getUserAmt());
        this.centerId = centerId;
    }

    /**
     * paidAmount always prints as a number, such as 150.5, since it is a primitive double. Unset
     * string fields print as 'null'.
     */
    @Override
    public String toString() {
        return "SamastaCenterSubmitData{" +
                "ourBranchId='" + ourBranchId + '\'' +
                ", name='" + name + '\'' +
                ", clientId='" + clientId + '\'' +
                ", groupID='" + groupID + '\'' +
                ", accountId='" + accountId + '\'' +
                ", loanSeries='" + loanSeries + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", paidAmount=" + paidAmount +
                ", centerId='" + centerId + '\'' +
                '}';
    }

    public SamastaCenterSubmitData(String ourBranchId, String name, String clientId, String groupID, String accountId, String loanSeries, String totalAmount, double paidAmount, String centerId) {
        this.ourBranchId = ourBranchId;
        this.name = name;
        this.clientId = clientId;
        this.groupID = groupID;
        this.accountId = accountId;
        this.loanSeries = loanSeries;
        this.totalAmount = totalAmount;
        this.paidAmount = paidAmount;
        this.centerId = centerId;
    }

    /**
     * Leaves paidAmount at 0.0 and every string field null.
     */
    public SamastaCenterSubmitData() {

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

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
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

    /**
     * Sets the number directly, bypassing the parsing in the converting constructor, so no format
     * check applies here.
     */
    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
