/*
 * Holds one record of the fields named below (address, contact numbers, coordinates, pincode,
 * working hours, services and a distance) as a mutable bean. Callers fill it either all at once
 * through the eighteen-argument constructor, or through the no-argument constructor and then the
 * setters. Getters return each field exactly as stored, with no validation, trimming or conversion
 * anywhere in the class. No method reads or updates another field, so distance is never worked out
 * from latitude and longitude here; it is whatever value was last set.
 */
package com.selbetix.ubercms_bc_sdk.data;

import java.util.Date;

public class BcMasterModel {
    private int id;
    private String address;
    private String bcName;
    private String city;
    private String contactNo1;
    private String contactNo2;
    private String contactNo3;
    private String contactPersonName;
    /**
     * The Date is kept by reference: the constructor, setter and getter all pass the same object.
     * Mutating a Date that a caller still holds therefore changes this record's timestamp too.
     */
    private Date createdTimestamp;
    /**
     * latitude, longitude and distance are primitive doubles, so after the no-argument constructor
     * each reads 0.0 rather than null. A real 0.0 cannot be told apart from an unset value.
     */
    private double latitude;
    private double longitude;
    /**
     * pincode is an int, so it defaults to 0 and cannot keep leading zeros.
     */
    private int pincode;
    private String state;
    private double distance;
    /**
     * The three working-hours fields are free-form strings that nothing in this class parses or
     * checks.
     */
    private String monFriWokingHrs;
    private String satWorkingHrs;
    private String sunWorkingHrs;
    private String servicesCsv;//comma separated values

    /**
     * Arguments are positional, and several neighbours share a type: contactNo1, contactNo2 and
     * contactNo3, or latitude and longitude. A swap between them compiles silently, so every
     * caller must keep this exact order.
     */
    public BcMasterModel(int id, String address, String bcName, String city, String contactNo1, String contactNo2, String contactNo3, String contactPersonName, Date createdTimestamp, double latitude, double longitude, int pincode, String state, double distance, String monFriWokingHrs, String satWorkingHrs, String sunWorkingHrs, String servicesCsv) {
        this.id = id;
        this.address = address;
        this.bcName = bcName;
        this.city = city;
        this.contactNo1 = contactNo1;
        this.contactNo2 = contactNo2;
        this.contactNo3 = contactNo3;
        this.contactPersonName = contactPersonName;
        this.createdTimestamp = createdTimestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.pincode = pincode;
        this.state = state;
        this.distance = distance;
        this.monFriWokingHrs = monFriWokingHrs;
        this.satWorkingHrs = satWorkingHrs;
        this.sunWorkingHrs = sunWorkingHrs;
        this.servicesCsv = servicesCsv;
    }

    /**
     * Leaves every object field null and every numeric field zero, ready to be filled through
     * setters.
     */
    public BcMasterModel() {
    }

    public String getAddress() {
        return address;
    }

    public String getBcName() {
        return bcName;
    }

    public String getCity() {
        return city;
    }

    public String getContactNo1() {
        return contactNo1;
    }

    public String getContactNo2() {
        return contactNo2;
    }

    public String getContactNo3() {
        return contactNo3;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public Date getCreatedTimestamp() {
        return createdTimestamp;
    }

    public double getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMonFriWokingHrs() {
        return monFriWokingHrs;
    }

    public int getPincode() {
        return pincode;
    }

    public String getSatWorkingHrs() {
        return satWorkingHrs;
    }

    public String getServicesCsv() {
        return servicesCsv;
    }

    public String getState() {
        return state;
    }

    public String getSunWorkingHrs() {
        return sunWorkingHrs;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBcName(String bcName) {
        this.bcName = bcName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactNo1(String contactNo1) {
        this.contactNo1 = contactNo1;
    }

    public void setContactNo2(String contactNo2) {
        this.contactNo2 = contactNo2;
    }

    public void setContactNo3(String contactNo3) {
        this.contactNo3 = contactNo3;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public void setCreatedTimestamp(Date createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    /**
     * Stores the distance as given; nothing compares it with the coordinates.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMonFriWokingHrs(String monFriWokingHrs) {
        this.monFriWokingHrs = monFriWokingHrs;
    }

    public void setPincode(int pincode) {
        this.pincode = pincode;
    }

    public void setSatWorkingHrs(String satWorkingHrs) {
        this.satWorkingHrs = satWorkingHrs;
    }

    public void setServicesCsv(String servicesCsv) {
        this.servicesCsv = servicesCsv;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSunWorkingHrs(String sunWorkingHrs) {
        this.sunWorkingHrs = sunWorkingHrs;
    }

    @Override
    public String toString() {
        // Fields are printed in declaration order. String fields are wrapped in single quotes,
        // while numbers and the Date are not. So a null address prints as address='null', but a
        // null createdTimestamp prints as createdTimestamp=null.
        return new StringBuilder("BcMasterModel{")
                .append("id=").append(id)
                .append(", address='").append(address).append('\'')
                .append(", bcName='").append(bcName).append('\'')
                .append(", city='").append(city).append('\'')
                .append(", contactNo1='").append(contactNo1).append('\'')
                .append(", contactNo2='").append(contactNo2).append('\'')
                .append(", contactNo3='").append(contactNo3).append('\'')
                .append(", contactPersonName='").append(contactPersonName).append('\'')
                .append(", createdTimestamp=").append(createdTimestamp)
                .append(", latitude=").append(latitude)
                .append(", longitude=").append(longitude)
                .append(", pincode=").append(pincode)
                .append(", state='").append(state).append('\'')
                .append(", distance=").append(distance)
                .append(", monFriWokingHrs='").append(monFriWokingHrs).append('\'')
                .append(", satWorkingHrs='").append(satWorkingHrs).append('\'')
                .append(", sunWorkingHrs='").append(sunWorkingHrs).append('\'')
                .append(", servicesCsv='").append(servicesCsv).append('\'')
                .append('}').toString();
    }
}
