/*
 * Holds a super merchant's name and id together with four boolean switches, which are read through
 * is-prefixed getters. The four-argument constructor sets only the name, the id and the first two
 * switches. The remaining two switches must be set through their setters, and no method derives
 * one flag from another.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class CorporateMasterModel {
    private String superMerchantName;
    /**
     * Boxed Integer, so a missing id is null. The boolean flags below can never be null and start
     * false.
     */
    private Integer superMerchantId;
    private boolean qrScanFlag;
    private boolean customerFlag;
    private boolean agentFlag;
    private boolean iciciClientFlag;

    /**
     * The two flags this constructor does not take keep Java's default of false. For example, new
     * CorporateMasterModel(name, 7, true, true) still reports isAgentFlag() as false until
     * setAgentFlag(true) is called.
     */
    public CorporateMasterModel(String superMerchantName, Integer superMerchantId, boolean qrScanFlag, boolean customerFlag) {
        this.superMerchantName = superMerchantName;
        this.superMerchantId = superMerchantId;
        this.qrScanFlag = qrScanFlag;
        this.customerFlag = customerFlag;
    }

    /**
     * Leaves the name and id null and all four flags false.
     */
    public CorporateMasterModel() {
    }

    public Integer getSuperMerchantId() {
        return superMerchantId;
    }

    public String getSuperMerchantName() {
        return superMerchantName;
    }

    public boolean isAgentFlag() {
        return agentFlag;
    }

    public boolean isCustomerFlag() {
        return customerFlag;
    }

    public boolean isIciciClientFlag() {
        return iciciClientFlag;
    }

    public boolean isQrScanFlag() {
        return qrScanFlag;
    }

    public void setAgentFlag(boolean agentFlag) {
        this.agentFlag = agentFlag;
    }

    public void setCustomerFlag(boolean customerFlag) {
        this.customerFlag = customerFlag;
    }

    public void setIciciClientFlag(boolean iciciClientFlag) {
        this.iciciClientFlag = iciciClientFlag;
    }

    public void setQrScanFlag(boolean qrScanFlag) {
        this.qrScanFlag = qrScanFlag;
    }

    public void setSuperMerchantId(Integer superMerchantId) {
        this.superMerchantId = superMerchantId;
    }

    public void setSuperMerchantName(String superMerchantName) {
        this.superMerchantName = superMerchantName;
    }

    @Override
    public String toString() {
        return "CorporateMasterModel{" +
                "superMerchantName='" + superMerchantName + '\'' +
                ", superMerchantId=" + superMerchantId +
                ", qrScanFlag=" + qrScanFlag +
                ", customerFlag=" + customerFlag +
                ", agentFlag=" + agentFlag +
                ", iciciClientFlag=" + iciciClientFlag +
                '}';
    }
}
