/*
 * Mutable holder for the inputs of a payment initiation: a customer flag, an amount, a mobile
 * number, emialId, corporate and login identifiers, a latitude and longitude pair, a transaction
 * id and two nested objects. Callers make it with the implicit no-argument constructor and fill it
 * through setters. No method checks or links the values, so any field not set stays null. It is
 * the only class in this package listing that implements Serializable.
 */
package com.selbetix.ubercms_bc_sdk.data;

import java.io.Serializable;

/**
 * Java serialization of an instance also writes the non-null genericQrDenominations and
 * tataCapDemandResponse objects, so their classes must be Serializable as well, or writeObject
 * throws NotSerializableException.
 */
public class TataInitiatePaymentRequestModel implements Serializable {
    /**
     * Boxed Integer, so null means not set. Assigning a null from getIsCustomer to an int unboxes
     * it and throws NullPointerException.
     */
    private Integer isCustomer;

    /**
     * Stored as a Double. In toString a value of 1500.0 prints as 1500.0, but 12345678.0 prints as
     * 1.2345678E7, because Double.toString switches to exponent form from 10^7 upward.
     */
    private Double dropAmount;

    private String mobileNumber;

    private String emialId;

    private String corporateIdentifier;

    private Integer corporateSuperMerchantId;

    private String bcLoginId;

    /**
     * Latitude and longitude have separate setters, so one can be non-null while the other is
     * still null.
     */
    private Double bcLatitude;

    private Double bcLongitude;

    /**
     * Nested object held by reference. The setter stores the same instance the caller passes, so
     * later changes made through that reference show up here.
     */
    private GenericQrDenominations genericQrDenominations;

    private String fingpayTxnId;

    private TataCapDemandResponse tataCapDemandResponse;

    public Double getBcLatitude() {
        return bcLatitude;
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public Double getBcLongitude() {
        return bcLongitude;
    }

    public String getCorporateIdentifier() {
        return corporateIdentifier;
    }

    public Integer getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    public Double getDropAmount() {
        return dropAmount;
    }

    public String getEmialId() {
        return emialId;
    }

    public String getFingpayTxnId() {
        return fingpayTxnId;
    }

    public GenericQrDenominations getGenericQrDenominations() {
        return genericQrDenominations;
    }

    public Integer getIsCustomer() {
        return isCustomer;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public TataCapDemandResponse getTataCapDemandResponse() {
        return tataCapDemandResponse;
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

    public void setCorporateIdentifier(String corporateIdentifier) {
        this.corporateIdentifier = corporateIdentifier;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setDropAmount(Double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setEmialId(String emialId) {
        this.emialId = emialId;
    }

    public void setFingpayTxnId(String fingpayTxnId) {
        this.fingpayTxnId = fingpayTxnId;
    }

    public void setGenericQrDenominations(GenericQrDenominations genericQrDenominations) {
        this.genericQrDenominations = genericQrDenominations;
    }

    public void setIsCustomer(Integer isCustomer) {
        this.isCustomer = isCustomer;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setTataCapDemandResponse(TataCapDemandResponse tataCapDemandResponse) {
        this.tataCapDemandResponse = tataCapDemandResponse;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as the word null. String fields are wrapped in single
        // quotes, while numbers and nested objects are not. Nested objects appear through their
        // own toString, and every field, mobileNumber and emialId included, is written out in
        // full.
        return "TataInitiatePaymentRequestModel{" +
                "isCustomer=" + isCustomer +
                ", dropAmount=" + dropAmount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", emialId='" + emialId + '\'' +
                ", corporateIdentifier='" + corporateIdentifier + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", genericQrDenominations=" + genericQrDenominations +
                ", fingpayTxnId='" + fingpayTxnId + '\'' +
                ", tataCapDemandResponse=" + tataCapDemandResponse +
                '}';
    }
}
