/*
 * Bundles the six values of a device-registration request (fcmToken, merchant login id,
 * super-merchant id, MAC address, app version and sdkType) into a mutable holder. It is filled
 * through the constructor or the setters and read back through the getters, with no validation
 * anywhere.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class CmsUberDeviceRegReqModel {
    private String fcmToken;
    private String merchantLoginId;
    private Integer superMerchantId;
    private String macAddress;
    private String appVersion;
    /**
     * sdkType is a boxed Integer whose allowed values are not defined in this class. It is null
     * after the no-argument constructor.
     */
    private Integer sdkType;


    /**
     * Arguments are positional. superMerchantId and sdkType are both Integer, and macAddress and
     * appVersion are adjacent Strings, so a swapped call still compiles.
     */
    public CmsUberDeviceRegReqModel(String fcmToken, String merchantLoginId, Integer superMerchantId, String macAddress, String appVersion, Integer sdkType) {
        this.fcmToken = fcmToken;
        this.merchantLoginId = merchantLoginId;
        this.superMerchantId = superMerchantId;
        this.macAddress = macAddress;
        this.appVersion = appVersion;
        this.sdkType = sdkType;
    }

    /**
     * Leaves all six fields null.
     */
    public CmsUberDeviceRegReqModel() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getMerchantLoginId() {
        return merchantLoginId;
    }

    public Integer getSdkType() {
        return sdkType;
    }

    public Integer getSuperMerchantId() {
        return superMerchantId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMerchantLoginId(String merchantLoginId) {
        this.merchantLoginId = merchantLoginId;
    }

    public void setSdkType(Integer sdkType) {
        this.sdkType = sdkType;
    }

    public void setSuperMerchantId(Integer superMerchantId) {
        this.superMerchantId = superMerchantId;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so null fields print as null. String fields are quoted
        // while the two Integer fields are not, for example sdkType=null.
        return "CmsUberDeviceRegReqModel{" +
                "fcmToken='" + fcmToken + '\'' +
                ", merchantLoginId='" + merchantLoginId + '\'' +
                ", superMerchantId=" + superMerchantId +
                ", macAddress='" + macAddress + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", sdkType=" + sdkType +
                '}';
    }
}
