/*
 * Pairs a sapCode string with a corporate super merchant id for a request, exposing both through
 * getters, setters and toString with no further logic.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class HeroReqModel {
    private String sapCode;
    /**
     * Boxed Integer, so it stays null until set when the no-arg constructor is used; unboxing it
     * to int at that point would throw NullPointerException.
     */
    private Integer corporateSuperMerchantId;

    public HeroReqModel(String sapCode, Integer corporateSuperMerchantId) {
        this.sapCode = sapCode;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public HeroReqModel() {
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

    @Override
    public String toString() {
        return "HeroReqModel{" +
                "sapCode='" + sapCode + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                '}';
    }
}
