/*
 * Carries the input for a bill lookup: a customer id, a latitude/longitude pair, free-text remarks
 * and a merchant id. These are set through the full constructor or through the setters after the
 * empty one, which leaves them all null.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class AdaniGasGetBillDetails {

    private String customerId;
    /**
     * A boxed Double keeps a missing coordinate as null rather than 0.0, which would be a real
     * position.
     */
    private Double latitude;
    private Double longitude;
    private String remarks;
    private Integer corporateSuperMerchantId;

    /**
     * The two Double arguments sit next to each other, so passing latitude and longitude in
     * swapped order still compiles.
     */
    public AdaniGasGetBillDetails(String customerId, Double latitude, Double longitude, String remarks, Integer corporateSuperMerchantId) {
        this.customerId = customerId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.remarks = remarks;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    @Override
    public String toString() {
        // Numbers print unquoted and strings quoted; for example, a latitude of 19.07 gives
        // latitude=19.07, and a null remarks gives remarks='null'.
        return "AdaniGasGetBillDetails{" +
                "customerId='" + customerId + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", remarks='" + remarks + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                '}';
    }

    public AdaniGasGetBillDetails(){}

    public Integer getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
