/*
 * Carries an agentId string and a boxed corporate merchant id as one request value. It has a full
 * constructor, a no-argument constructor for setter-based filling, and a field-by-field toString.
 * Nothing is checked, so either value may be null or empty.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class BajajAgentReqModel
{
    private String agentId;
    private Integer corporateSuperMerchantId;

    public BajajAgentReqModel(String agentId, Integer corporateSuperMerchantId) {
        this.agentId = agentId;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    @Override
    public String toString() {
        return "BajajAgentReqModel{" +
                "agentId='" + agentId + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                '}';
    }

    /**
     * Both fields start null.
     */
    public BajajAgentReqModel() {
    }

    public String getAgentId() {
        return agentId;
    }

    public Integer getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }
}
