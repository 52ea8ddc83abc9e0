/*
 * Bundles a scanned QR string with a bcLoginId, nullable Double coordinates and an imei string.
 * The class stores and returns these values without parsing or validating any of them. Instances
 * are built either through the five-argument constructor or through the no-argument constructor
 * followed by setters.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class QrRequestModel {

    /**
     * Like the coordinates below, this field has no default and is null until it is assigned.
     */
    private String bcLoginId;

    private Double bcLatitude;
    private Double bcLongitude;
    private String scannedQr;
    private String imei;

    /**
     * scannedQr is kept exactly as passed, so any decoding of the scanned content has to happen
     * elsewhere.
     */
    public QrRequestModel(String bcLoginId, Double bcLatitude, Double bcLongitude, String scannedQr, String imei) {
        this.bcLoginId = bcLoginId;
        this.bcLatitude = bcLatitude;
        this.bcLongitude = bcLongitude;
        this.scannedQr = scannedQr;
        this.imei = imei;
    }

    /**
     * Coordinates print unquoted, for example bcLatitude=12.5, and a null coordinate prints as
     * null.
     */
    @Override
    public String toString() {
        return "QrRequestModel{" +
                "bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", scannedQr='" + scannedQr + '\'' +
                ", imei='" + imei + '\'' +
                '}';
    }

    /**
     * Leaves all five fields null until the setters are called.
     */
    public QrRequestModel() {
    }

    public Double getBcLatitude() {
        return bcLatitude;
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public Double getBcLongitude() {
        return bcLongitude;
    }

    public String getImei() {
        return imei;
    }

    public String getScannedQr() {
        return scannedQr;
    }

    public void setBcLatitude(Double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcLongitude(Double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setScannedQr(String scannedQr) {
        this.scannedQr = scannedQr;
    }
}
