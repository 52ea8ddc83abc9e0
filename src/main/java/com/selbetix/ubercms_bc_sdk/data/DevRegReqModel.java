/*
 * Records one device registration: an int id, entityId, imei, macAddr, make, model, fcmToken,
 * appVersion and a long registration time. It is a mutable holder filled through the nine-argument
 * constructor or through setters. toString lists every field in declaration order, and no field is
 * validated or derived from another.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class DevRegReqModel  {
    private int id;
    /**
     * Seven private String fields are declared on one line; each still has its own getter and
     * setter.
     */
    private String  entityId, imei, macAddr, make, model, fcmToken, appVersion;
    /**
     * registeredTimestamp is a primitive long, so it reads 0 after the no-argument constructor.
     * This class does not fix its unit.
     */
    private long registeredTimestamp;

    /**
     * After entityId come six consecutive String arguments (imei, macAddr, make, model, fcmToken,
     * appVersion). Any two of them swapped still compiles, so the order must be kept exactly.
     */
    public DevRegReqModel(int id, String entityId, String imei, String macAddr, String make, String model, String fcmToken, String appVersion, long registeredTimestamp) {
        this.id = id;
        this.entityId = entityId;
        this.imei = imei;
        this.macAddr = macAddr;
        this.make = make;
        this.model = model;
        this.fcmToken = fcmToken;
        this.appVersion = appVersion;
        this.registeredTimestamp = registeredTimestamp;
    }

    /**
     * Leaves id and registeredTimestamp at 0 and every String field null.
     */
    public DevRegReqModel() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public int getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public long getRegisteredTimestamp() {
        return registeredTimestamp;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setRegisteredTimestamp(long registeredTimestamp) {
        this.registeredTimestamp = registeredTimestamp;
    }

    @Override
    public String toString() {
        // String fields are quoted, while id and registeredTimestamp are printed as bare numbers.
        return new StringBuilder("DevRegReqModel{")
                .append("id=").append(id)
                .append(", entityId='").append(entityId).append('\'')
                .append(", imei='").append(imei).append('\'')
                .append(", macAddr='").append(macAddr).append('\'')
                .append(", make='").append(make).append('\'')
                .append(", model='").append(model).append('\'')
                .append(", fcmToken='").append(fcmToken).append('\'')
                .append(", appVersion='").append(appVersion).append('\'')
                .append(", registeredTimestamp=").append(registeredTimestamp)
                .append('}').toString();
    }
}
