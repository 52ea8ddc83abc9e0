/*
 * Pairs a sapCode string with a corporate merchant id as a small request value. The id is a boxed
 * Integer that may be null, unlike the primitive int field of the same name in the payment request
 * model. Passing a null from here into that int setter throws NullPointerException on unboxing.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AmulReqModel
{
    private String sapCode;
    private Integer corporateSuperMerchantId;

    public AmulReqModel(String sapCode, Integer corporateSuperMerchantId) {
        this.sapCode = sapCode;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    @Override
    public String toString() {
        return "AmulReqModel{" +
                "sapCode='" + sapCode + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                '}';
    }

    public AmulReqModel() {
    }

    public Integer getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    public String getSapCode() {
        return sapCode;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setSapCode(String sapCode) {
        this.sapCode = sapCode;
    }
}
