/*
 * Carries one payment request as a mutable bean. It holds a group code and name, a drop amount, a
 * mobile number and OTP, a BC login with its latitude and longitude, two lists of
 * SvatantraDemandFetchResponseModel entries, a date, a transaction id and a drop flag. Values come
 * in through the fifteen-argument constructor, or through the no-argument constructor followed by
 * setters, and go out through the getters or toString. No method checks, converts or derives
 * anything, so each field holds exactly what was last assigned, null included.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SvatantraPaymentRequestFromDeviceDataModel {
    private String groupCode;
    private String groupName;
    /**
     * Boxed Double, so it is null until set; neither the constructor nor the setter checks its
     * sign or range.
     */
    private Double dropAmount;
    private String mobileNumber;
    private Integer corporateSuperMerchantId;
    private String targetUserType;
    private String bcLoginId;
    /**
     * Latitude and longitude are stored as given, with no range check, and stay null until
     * assigned.
     */
    private Double bcLatitude;
    private Double bcLongitude;
    /**
     * Both lists have the same element type but are kept as separate fields; nothing here merges,
     * compares or deduplicates them.
     */
    private List<SvatantraDemandFetchResponseModel> requestedCustomersData;
    private List<SvatantraDemandFetchResponseModel> customerDetails;
    private String otp;

    /**
     * Kept as a plain String and never parsed, so any format the caller supplies is accepted
     * unchanged.
     */
    private String date;

    private String fingpayTransactionId;

    /**
     * Boxed Integer, so null when unset, which is distinct from an explicit 0.
     */
    private Integer cutsomerDropFlag;

    /**
     * Arguments are positional and several neighbours share a type, so swapping groupCode and
     * groupName, or the two coordinates, compiles without error; both lists are stored as the
     * caller's references, not copies.
     */
    public SvatantraPaymentRequestFromDeviceDataModel(String groupCode, String groupName, Double dropAmount, String mobileNumber,
                                                      Integer corporateSuperMerchantId, String targetUserType, String bcLoginId,
                                                      Double bcLatitude, Double bcLongitude, List<SvatantraDemandFetchResponseModel> requestedCustomersData,
                                                      List<SvatantraDemandFetchResponseModel> customerDetails, String otp,
                                                      String date, String fingpayTransactionId, Integer cutsomerDropFlag) {
        this.groupCode = groupCode;
        this.groupName = groupName;
        this.dropAmount = dropAmount;
        this.mobileNumber = mobileNumber;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
        this.targetUserType = targetUserType;
        this.bcLoginId = bcLoginId;
        this.bcLatitude = bcLatitude;
        this.bcLongitude = bcLongitude;
        this.requestedCustomersData = requestedCustomersData;
        this.customerDetails = customerDetails;
        this.otp = otp;
        this.date = date;
        this.fingpayTransactionId = fingpayTransactionId;
        this.cutsomerDropFlag = cutsomerDropFlag;
    }

    @Override
    public String toString() {
        // Builds the text in field declaration order; null fields print as "null", and each list
        // prints through its own toString, which calls each element's toString.
        return "SvatantraPaymentRequestFromDeviceDataModel{" +
                "groupCode='" + groupCode + '\'' +
                ", groupName='" + groupName + '\'' +
                ", dropAmount=" + dropAmount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", targetUserType='" + targetUserType + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", requestedCustomersData=" + requestedCustomersData +
                ", customerDetails=" + customerDetails +
                ", otp='" + otp + '\'' +
                ", date='" + date + '\'' +
                ", fingpayTransactionId='" + fingpayTransactionId + '\'' +
                ", cutsomerDropFlag=" + cutsomerDropFlag +
                '}';
    }

    /**
     * Leaves all fifteen fields null, because every field is an object type.
     */
    public SvatantraPaymentRequestFromDeviceDataModel() {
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

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object's state.
     */
    public List<SvatantraDemandFetchResponseModel> getCustomerDetails() {
        return customerDetails;
    }

    public Integer getCutsomerDropFlag() {
        return cutsomerDropFlag;
    }

    public String getDate() {
        return date;
    }

    public Double getDropAmount() {
        return dropAmount;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getOtp() {
        return otp;
    }

    /**
     * Like getCustomerDetails, this returns the live stored list rather than a copy.
     */
    public List<SvatantraDemandFetchResponseModel> getRequestedCustomersData() {
        return requestedCustomersData;
    }

    public String getTargetUserType() {
        return targetUserType;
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

    /**
     * Stores the reference, so later changes the caller makes to that list show through this
     * object.
     */
    public void setCustomerDetails(List<SvatantraDemandFetchResponseModel> customerDetails) {
        this.customerDetails = customerDetails;
    }

    public void setCutsomerDropFlag(Integer cutsomerDropFlag) {
        this.cutsomerDropFlag = cutsomerDropFlag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDropAmount(Double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    /**
     * Stores the caller's list reference; passing null makes getRequestedCustomersData return
     * null.
     */
    public void setRequestedCustomersData(List<SvatantraDemandFetchResponseModel> requestedCustomersData) {
        this.requestedCustomersData = requestedCustomersData;
    }

    /**
     * Any string is accepted; no fixed set of user types is enforced here.
     */
    public void setTargetUserType(String targetUserType) {
        this.targetUserType = targetUserType;
    }
}
