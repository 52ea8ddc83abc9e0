/*
 * Groups a group code, a corporate super merchant id and a target user type into a mutable bean.
 * It is filled by the three-argument constructor or by setters and read through getters, with no
 * validation on any field.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraCustReqModel {
    private String groupCode;
    /**
     * Boxed Integer, so it stays null until set, and unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer corporateSuperMerchantId;
    private String targetUserType;

    public SvatantraCustReqModel(String groupCode, Integer corporateSuperMerchantId, String targetUserType) {
        this.groupCode = groupCode;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
        this.targetUserType = targetUserType;
    }

    public SvatantraCustReqModel() {
    }

    public Integer getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getTargetUserType() {
        return targetUserType;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setTargetUserType(String targetUserType) {
        this.targetUserType = targetUserType;
    }

    @Override
    public String toString() {
        // Quotes the two String fields but not the id, so a null string prints as 'null' while a
        // null id prints as null.
        return "SvatantraCustReqModel{" +
                "groupCode='" + groupCode + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", targetUserType='" + targetUserType + '\'' +
                '}';
    }
}
