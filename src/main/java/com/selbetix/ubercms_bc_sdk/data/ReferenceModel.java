/*
 * Carries a reference request made up of a bcLoginId, nullable coordinates, an agencyCode, a
 * mobile number, a corporateSuperMerchantId, a referenceId and a showDenominationsFlag. Values
 * come in through the eight-argument constructor or the setters and go out through the getters.
 * The class only stores them and never interprets them.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class ReferenceModel {
    private String bcLoginId;
    private Double bcLatitude;
    private Double bcLongitude;
    private String agencyCode;
    private String mobileNumber;
    /**
     * Boxed Integer, so it can be null here. HeroPaymentReqModel holds the same-named value as a
     * primitive int that defaults to 0.
     */
    private Integer corporateSuperMerchantId;
    private String referenceId;
    /**
     * Stored as a nullable Integer with no range check. Any integer, or null, is accepted and
     * passed back unchanged by getShowDenominationsFlag.
     */
    private Integer showDenominationsFlag;

    /**
     * Arguments are assigned positionally. agencyCode, mobileNumber and referenceId are all
     * Strings, so a swapped argument is stored without any error.
     */
    public ReferenceModel(String bcLoginId, Double bcLatitude, Double bcLongitude, String agencyCode, String mobileNumber, Integer corporateSuperMerchantId, String referenceId, Integer showDenominationsFlag) {
        this.bcLoginId = bcLoginId;
        this.bcLatitude = bcLatitude;
        this.bcLongitude = bcLongitude;
        this.agencyCode = agencyCode;
        this.mobileNumber = mobileNumber;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
        this.referenceId = referenceId;
        this.showDenominationsFlag = showDenominationsFlag;
    }

    @Override
    public String toString() {
        // Integers and Doubles print unquoted and strings are quoted. A fresh instance prints
        // bcLoginId='null', showDenominationsFlag=null, and similar text for its other fields.
        return "ReferenceModel{" +
                "bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", agencyCode='" + agencyCode + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", referenceId='" + referenceId + '\'' +
                ", showDenominationsFlag=" + showDenominationsFlag +
                '}';
    }

    /**
     * Every field, including the two Integers and the two Doubles, stays null until it is set.
     */
    public ReferenceModel() {
    }

    public String getAgencyCode() {
        return agencyCode;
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

    public Integer getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public Integer getShowDenominationsFlag() {
        return showDenominationsFlag;
    }

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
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

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setShowDenominationsFlag(Integer showDenominationsFlag) {
        this.showDenominationsFlag = showDenominationsFlag;
    }
}
