/*
 * Holds the identifiers, amount, depositor details and remarks of a payment record, with no OTP or
 * coordinates. It mirrors the request model in this package but keeps merchantId as an Integer.
 * Moving that value between the two therefore needs a conversion, e.g. Integer.valueOf("42"),
 * which throws NumberFormatException on non-numeric text.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AdaniPaymentOtpResponseModel
{
    private Integer fpPkId;
    private Integer merchantId;
    /**
     * The amount stays a String, matching the request model, so it can be copied across without
     * parsing.
     */
    private String amount;
    private String depositorMobileNumber;
    private String requestRemarks;
    private String depositorName;
    private Integer billDetailsfpPkId;

    /**
     * Arguments follow the field declaration order, starting with fpPkId, unlike the request model
     * whose constructor starts with merchantId.
     */
    public AdaniPaymentOtpResponseModel(Integer fpPkId, Integer merchantId, String amount, String depositorMobileNumber, String requestRemarks, String depositorName, Integer billDetailsfpPkId) {
        this.fpPkId = fpPkId;
        this.merchantId = merchantId;
        this.amount = amount;
        this.depositorMobileNumber = depositorMobileNumber;
        this.requestRemarks = requestRemarks;
        this.depositorName = depositorName;
        this.billDetailsfpPkId = billDetailsfpPkId;
    }

    @Override
    public String toString() {
        return "AdaniPaymentOtpResponseModel{" +
                "fpPkId=" + fpPkId +
                ", merchantId=" + merchantId +
                ", amount='" + amount + '\'' +
                ", depositorMobileNumber='" + depositorMobileNumber + '\'' +
                ", requestRemarks='" + requestRemarks + '\'' +
                ", depositorName='" + depositorName + '\'' +
                ", billDetailsfpPkId=" + billDetailsfpPkId +
                '}';
    }

    /**
     * All fields stay null until set.
     */
    public AdaniPaymentOtpResponseModel() {
    }

    public String getAmount() {
        return amount;
    }

    public Integer getBillDetailsfpPkId() {
        return billDetailsfpPkId;
    }

    public String getDepositorMobileNumber() {
        return depositorMobileNumber;
    }

    public String getDepositorName() {
        return depositorName;
    }

    public Integer getFpPkId() {
        return fpPkId;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public String getRequestRemarks() {
        return requestRemarks;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBillDetailsfpPkId(Integer billDetailsfpPkId) {
        this.billDetailsfpPkId = billDetailsfpPkId;
    }

    public void setDepositorMobileNumber(String depositorMobileNumber) {
        this.depositorMobileNumber = depositorMobileNumber;
    }

    public void setDepositorName(String depositorName) {
        this.depositorName = depositorName;
    }

    public void setFpPkId(Integer fpPkId) {
        this.fpPkId = fpPkId;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setRequestRemarks(String requestRemarks) {
        this.requestRemarks = requestRemarks;
    }
}
