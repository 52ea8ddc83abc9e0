/*
 * Holds the values for an OTP request: bcId, agencyCode, date, amount, mobileNumber,
 * corporateSuperMerchantId, a customerFlag and a loanId. It is a plain bean filled through the
 * constructor or the setters, and no value is validated.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SendOtpModel {

        private String bcId;
        private String agencyCode;
        /**
         * date and mobileNumber are plain Strings with no format check.
         */
        private String date;
        private Double amount;
        private String mobileNumber;
        private Integer corporateSuperMerchantId;
        /**
         * customerFlag is a primitive boolean, unlike the Integer customerFlag in
         * SamastaCustTokenCenterReqModel, so it defaults to false and can never be null.
         */
        private boolean customerFlag;
        private String loanId;

    /**
     * Parameters are positional, and bcId, agencyCode, date, mobileNumber and loanId are all
     * String, so a swap compiles unnoticed.
     */
    public SendOtpModel(String bcId, String agencyCode, String date, Double amount, String mobileNumber, Integer corporateSuperMerchantId, boolean customerFlag, String loanId) {
        this.bcId = bcId;
        this.agencyCode = agencyCode;
        this.date = date;
        this.amount = amount;
        this.mobileNumber = mobileNumber;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
        this.customerFlag = customerFlag;
        this.loanId = loanId;
    }

    public SendOtpModel() {
    }

    public String getAgencyCode() {
        return agencyCode;
    }

    public Double getAmount() {
        return amount;
    }

    public String getBcId() {
        return bcId;
    }

    public Integer getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    public String getDate() {
        return date;
    }

    public String getLoanId() {
        return loanId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Under JavaBeans naming the is prefix makes the property name customerFlag.
     */
    public boolean isCustomerFlag() {
        return customerFlag;
    }

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setCustomerFlag(boolean customerFlag) {
        this.customerFlag = customerFlag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * A null field prints as null, and amount prints in Double form, e.g. 250.0.
     */
    @Override
    public String toString() {
        return "SendOtpModel{" +
                "bcId='" + bcId + '\'' +
                ", agencyCode='" + agencyCode + '\'' +
                ", date='" + date + '\'' +
                ", amount=" + amount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", customerFlag=" + customerFlag +
                ", loanId='" + loanId + '\'' +
                '}';
    }
}
