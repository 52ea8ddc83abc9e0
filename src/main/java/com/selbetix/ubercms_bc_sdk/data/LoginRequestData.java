/*
 * Holds login parameters: merchant and super-merchant identifiers, a boxed loginType, a
 * super-merchant key string, a location, and an optional string map. The six-argument constructor
 * sets everything except the map, which can only be filled through setAdditionalParams. Values are
 * read back through getters, and toString renders all fields except the map.
 */
package com.selbetix.ubercms_bc_sdk.data;

import java.util.Map;

public class LoginRequestData {
    private String merchantId;
    private String superMerchantId;
    private Integer loginType;
    private String superMerchantSkey;
    /**
     * latitude and longitude are primitive doubles, so they default to 0.0. An unset location
     * therefore looks the same as the coordinates (0.0, 0.0), unlike the nullable Double
     * coordinates in the other request models.
     */
    private double latitude;
    private double longitude;
    /**
     * Not touched by either constructor, so it is null until setAdditionalParams is called.
     */
    private Map<String, String> additionalParams;
    public LoginRequestData() {

    }

    /**
     * Leaves additionalParams null. Callers that need extra parameters must call
     * setAdditionalParams after construction.
     */
    public LoginRequestData(String merchantId, String superMerchantId, Integer loginType, String superMerchantSkey, double latitude, double longitude) {
        this.merchantId = merchantId;
        this.superMerchantId = superMerchantId;
        this.loginType = loginType;
        this.superMerchantSkey = superMerchantSkey;
        this.latitude = latitude;
        this.longitude = longitude;
    }


    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    public double getLatitude() {
        return latitude;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getSuperMerchantId() {
        return superMerchantId;
    }

    public String getSuperMerchantSkey() {
        return superMerchantSkey;
    }

    /**
     * Keeps the caller's map reference itself rather than a copy. Later changes to that map show
     * through getAdditionalParams.
     */
    public void setAdditionalParams(Map<String, String> additionalParams) {
        this.additionalParams = additionalParams;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setSuperMerchantId(String superMerchantId) {
        this.superMerchantId = superMerchantId;
    }

    public void setSuperMerchantSkey(String superMerchantSkey) {
        this.superMerchantSkey = superMerchantSkey;
    }

    /**
     * Renders six fields. additionalParams does not appear in this text even when it is set.
     */
    @Override
    public String toString() {
        return "LoginRequestData{" +
                "merchantId='" + merchantId + '\'' +
                ", superMerchantId='" + superMerchantId + '\'' +
                ", loginType=" + loginType +
                ", superMerchantSkey='" + superMerchantSkey + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
