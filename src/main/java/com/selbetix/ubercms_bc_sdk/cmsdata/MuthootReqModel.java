/*
 * Holds the two lookup values of one request, a sapCode and a boxed corporateSuperMerchantId, with
 * getters, setters and a toString.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MuthootReqModel {

    private String sapCode;

    private Integer corporateSuperMerchantId;


    public MuthootReqModel(String sapCode, Integer corporateSuperMerchantId) {
        this.sapCode = sapCode;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    @Override
    public String toString() {
        // For example, arguments "A1" and 5 print {sapCode='A1', corporateSuperMerchantId=5} after
        // the class name. With the no-arg constructor, both values print as null.
        return "MuthootReqModel{" +
                "sapCode='" + sapCode + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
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

    public MuthootReqModel() {
    }
}
