/*
 * Holds seven request values as a mutable bean: a sapCode, the Integers corporateSuperMerchantId,
 * customerFlag and loanFetchType, and the strings branchId, centerId and tokenId. An instance is
 * filled either through the seven-argument constructor or field by field after the no-argument
 * one, then read back through the getters. No method checks or converts a value, so each field
 * stays null until it is set.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaCustTokenCenterReqModel {
    private String sapCode;
    private Integer corporateSuperMerchantId;
    private Integer customerFlag;
    private Integer loanFetchType;
    private String branchId;
    private String centerId;
    private String tokenId;


    /**
     * Arguments are positional, and sapCode, branchId, centerId and tokenId are all String, so
     * swapping two of them still compiles and silently stores the wrong value.
     */
    public SamastaCustTokenCenterReqModel(String sapCode, Integer corporateSuperMerchantId, Integer customerFlag, Integer loanFetchType, String branchId, String centerId, String tokenId) {
        this.sapCode = sapCode;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
        this.customerFlag = customerFlag;
        this.loanFetchType = loanFetchType;
        this.branchId = branchId;
        this.centerId = centerId;
        this.tokenId = tokenId;
    }

    /**
     * Leaves every field null, so the Integer getters return null, and unboxing one into an int at
     * the caller throws NullPointerException.
     */
    public SamastaCustTokenCenterReqModel() {

    }

    public String getBranchId() {
        return branchId;
    }

    public String getCenterId() {
        return centerId;
    }

    public Integer getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    public Integer getCustomerFlag() {
        return customerFlag;
    }

    public Integer getLoanFetchType() {
        return loanFetchType;
    }

    public String getSapCode() {
        return sapCode;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setCustomerFlag(Integer customerFlag) {
        this.customerFlag = customerFlag;
    }

    public void setLoanFetchType(Integer loanFetchType) {
        this.loanFetchType = loanFetchType;
    }

    public void setSapCode(String sapCode) {
        this.sapCode = sapCode;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * A null field prints as the text null inside its quotes, e.g. tokenId='null', so the output
     * cannot tell a null from the string "null".
     */
    @Override
    public String toString() {
        return "SamastaCustTokenCenterReqModel{" +
                "sapCode='" + sapCode + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", customerFlag=" + customerFlag +
                ", loanFetchType=" + loanFetchType +
                ", branchId='" + branchId + '\'' +
                ", centerId='" + centerId + '\'' +
                ", tokenId='" + tokenId + '\'' +
                '}';
    }
}
