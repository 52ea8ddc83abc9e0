/*
 * Holds the lookup values for one request: a sapCode, a corporateSuperMerchantId and two integer
 * flags, all boxed so each can be null.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MahindraReqModel {

    private String sapCode;

    private Integer corporateSuperMerchantId;

    private Integer customerFlag;

    private Integer agentFlag;

    /**
     * Sets three of the four fields. agentFlag stays null unless setAgentFlag is called
     * afterwards, and toString then prints agentFlag=null.
     */
    public MahindraReqModel(String sapCode, Integer corporateSuperMerchantId, Integer customerFlag) {
        this.sapCode = sapCode;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
        this.customerFlag = customerFlag;
    }

    @Override
    public String toString() {
        return "MahindraReqModel{" +
                "sapCode='" + sapCode + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", customerFlag=" + customerFlag +
                ", agentFlag=" + agentFlag +
                '}';
    }

    public String getSapCode() {
        return sapCode;
    }

    public void setSapCode(String sapCode) {
        this.sapCode = sapCode;
    }

    public Integer getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public Integer getCustomerFlag() {
        return customerFlag;
    }

    public void setCustomerFlag(Integer customerFlag) {
        this.customerFlag = customerFlag;
    }

    public Integer getAgentFlag() {
        return agentFlag;
    }

    public void setAgentFlag(Integer agentFlag) {
        this.agentFlag = agentFlag;
    }

    /**
     * Leaves all four fields null.
     */
    public MahindraReqModel() {
    }
}
