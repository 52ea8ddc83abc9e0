/*
 * Pairs an Integer merchant id with a String login id. Both can be passed to the two-argument
 * constructor or set later, and toString prints them.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class UberCmsBcPendingRequestsModel {
    /**
     * Boxed Integer, so an unset value stays null rather than 0, and prints as null in toString.
     */
    private Integer bcSuperMerchantId;
    private String bcLoginId;

    public UberCmsBcPendingRequestsModel(Integer bcSuperMerchantId, String bcLoginId) {
        this.bcSuperMerchantId = bcSuperMerchantId;
        this.bcLoginId = bcLoginId;
    }

    @Override
    public String toString() {
        return "UberCmsBcPendingRequestsModel{" +
                "bcSuperMerchantId=" + bcSuperMerchantId +
                ", bcLoginId='" + bcLoginId + '\'' +
                '}';
    }

    public UberCmsBcPendingRequestsModel() {
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public Integer getBcSuperMerchantId() {
        return bcSuperMerchantId;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcSuperMerchantId(Integer bcSuperMerchantId) {
        this.bcSuperMerchantId = bcSuperMerchantId;
    }
}
