/*
 * Carries the fields of one payment request as mutable values with getters, setters and a toString
 * for logging. The fields are a merchant id, an amount, the depositor's mobile number and name,
 * remarks, fpPkId and a latitude/longitude pair. No field is checked or converted; each accessor
 * passes the stored reference through unchanged.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class AdaniGasPaymentRequestData {

    private Integer merchantId;
    /**
     * The amount is text, not a number, so no rounding or range check happens here; its format is
     * whatever the caller supplies.
     */
    private String amount;
    private String depositorMobileNumber;
    private String requestRemarks;
    private String depositorName;
    /**
     * This has the same name and Integer type as the field in the bill-details response, so a
     * value read from that response fits here without conversion.
     */
    private Integer fpPkId;
    private Double latitude;
    private Double longitude;

    /**
     * There are eight parameters, four of them String and two Double, so a mistake in position
     * between same-typed arguments still compiles.
     */
    public AdaniGasPaymentRequestData(Integer merchantId, String amount, String depositorMobileNumber, String requestRemarks, String depositorName, Integer fpPkId, Double latitude, Double longitude) {
        this.merchantId = merchantId;
        this.amount = amount;
        this.depositorMobileNumber = depositorMobileNumber;
        this.requestRemarks = requestRemarks;
        this.depositorName = depositorName;
        this.fpPkId = fpPkId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Every field starts null and is filled through the setters.
     */
    public AdaniGasPaymentRequestData(){}

    public String getAmount() {
        return amount;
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

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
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

    public void setDepositorMobileNumber(String depositorMobileNumber) {
        this.depositorMobileNumber = depositorMobileNumber;
    }

    public void setDepositorName(String depositorName) {
        this.depositorName = depositorName;
    }

    public void setFpPkId(Integer fpPkId) {
        this.fpPkId = fpPkId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setRequestRemarks(String requestRemarks) {
        this.requestRemarks = requestRemarks;
    }

    @Override
    public String toString() {
        // merchantId, fpPkId and the coordinates print unquoted and the strings print quoted; for
        // example, a null amount appears as amount='null'.
        return "AdaniGasPaymentRequestData{" +
                "merchantId=" + merchantId +
                ", amount='" + amount + '\'' +
                ", depositorMobileNumber='" + depositorMobileNumber + '\'' +
                ", requestRemarks='" + requestRemarks + '\'' +
                ", depositorName='" + depositorName + '\'' +
                ", fpPkId=" + fpPkId +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
