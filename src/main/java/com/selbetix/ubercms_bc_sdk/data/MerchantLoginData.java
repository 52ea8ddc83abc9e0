/*
 * Holds two values, a serviceEnabled string and a boxed merchantId. The class has only the
 * implicit no-argument constructor, so both fields start null and are filled through the setters.
 * merchantId is an Integer here, while LoginRequestData holds its merchantId as a String.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class MerchantLoginData {
    private String serviceEnabled;

    private Integer merchantId;



    /**
     * serviceEnabled is quoted and merchantId is not. An object that was never filled prints
     * serviceEnabled='null' and merchantId=null.
     */
    @Override
    public String toString() {
        return "MerchantLoginData{" +
                "serviceEnabled='" + serviceEnabled + '\'' +
                ", merchantId=" + merchantId +
                '}';
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public String getServiceEnabled() {
        return serviceEnabled;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setServiceEnabled(String serviceEnabled) {
        this.serviceEnabled = serviceEnabled;
    }
}
