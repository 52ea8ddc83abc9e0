/*
 * Gathers the inputs of one payment request: group code and name, dropAmount, mobile number,
 * corporateSuperMerchantId, bcLoginId, the bcLatitude and bcLongitude coordinates, a list of
 * customer entries, a date, an otp and fingpayTransactionId. Fields are set through the
 * 13-argument constructor or through setters after the no-argument one, read back through getters,
 * and rendered as one line by toString. No value is computed or checked; each getter returns
 * exactly what was last stored.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SvatantraPaymentReqModel
{
    private String groupCode;
    private String groupName;
    /**
     * dropAmount is a nullable Double and nothing here sums customerDetails or compares it against
     * this amount.
     */
    private Double dropAmount;
    private String mobileNumber;
    private Integer corporateSuperMerchantId;
    private String targetUserType;
    private String bcLoginId;
    /**
     * Coordinates are boxed Doubles with no range check, so null or any value, even outside the
     * latitude range of -90 to 90, is stored.
     */
    private Double bcLatitude;
    private Double bcLongitude;
    /**
     * Stored by reference: the constructor, setter and getter all pass the same List object, so
     * getCustomerDetails().add(...) changes this model's contents.
     */
    private List<SvatantraCustomerModel> customerDetails;

    private String date;
    private String otp;
    private String fingpayTransactionId;

    /**
     * Parameter order differs from field order: otp comes before date and fingpayTransactionId is
     * last, so positional callers must follow this signature; swapping otp and date still compiles
     * because both are String.
     */
    public SvatantraPaymentReqModel(String groupCode, String groupName, Double dropAmount, String mobileNumber, Integer corporateSuperMerchantId, String targetUserType, String bcLoginId, Double bcLatitude, Double bcLongitude, List<SvatantraCustomerModel> customerDetails, String otp, String date,String fingpayTransactionId) {
        this.groupCode = groupCode;
        this.groupName = groupName;
        this.dropAmount = dropAmount;
        this.mobileNumber = mobileNumber;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
        this.targetUserType = targetUserType;
        this.bcLoginId = bcLoginId;
        this.bcLatitude = bcLatitude;
        this.bcLongitude = bcLongitude;
        this.customerDetails = customerDetails;
        this.date = date;
        this.otp = otp;
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public SvatantraPaymentReqModel() {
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

    public List<SvatantraCustomerModel> getCustomerDetails() {
        return customerDetails;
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

    public void setCustomerDetails(List<SvatantraCustomerModel> customerDetails) {
        this.customerDetails = customerDetails;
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

    public void setTargetUserType(String targetUserType) {
        this.targetUserType = targetUserType;
    }

    @Override
    public String toString() {
        // Prints customerDetails last through the list's own toString, which calls each element's
        // toString; the date field appears under the capitalised label Date, and otp is included
        // in the output.
        return "SvatantraPaymentReqModel{" +
                "groupCode='" + groupCode + '\'' +
                ", groupName='" + groupName + '\'' +
                ", dropAmount=" + dropAmount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", targetUserType='" + targetUserType + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", otp='" + otp + '\'' +
                ", Date='" + date + '\'' +
                ", fingpayTransactionId='" + fingpayTransactionId + '\'' +
                ", customerDetails=" + customerDetails +
                '}';
    }
}
