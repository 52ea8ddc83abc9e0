/*
 * Carries one payment request's values: agency id, code and name, an amount, a mobile number, the
 * bcLoginId with latitude and longitude, an otp, a Date string and a fingpayTransactionId. It
 * holds no logic. Values go in through the constructor or setters and come out through getters or
 * toString. Nothing is validated, rounded or reformatted, so the date stays whatever text the
 * caller gave.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class BajajPaymentReqModel {
    private Integer agencyId;
    private String agencyCode;
    private String agencyName;
    /**
     * Boxed Double, so it can be null, and unboxing a null amount into a double throws
     * NullPointerException.
     */
    private Double amount;
    private String mobileNumber;
    private String bcLoginId;
    private Double bcLatitude;
    private Double bcLongitude;
    private String otp;
    /**
     * Capitalised field name. Inside the constructor and setDate, the bare name Date resolves to
     * this field because the parameter is spelled date in lower case.
     */
    private String Date;
    private String fingpayTransactionId;

    /**
     * Parameters run in field order, with date and fingpayTransactionId last. Several Strings and
     * Doubles sit side by side, such as bcLatitude then bcLongitude. A swapped argument therefore
     * still compiles and silently stores values in the wrong fields.
     */
    public BajajPaymentReqModel(Integer agencyId, String agencyCode, String agencyName, Double amount, String mobileNumber, String bcLoginId, Double bcLatitude, Double bcLongitude, String date, String fingpayTransactionId) {
        super();
        this.agencyId = agencyId;
        this.agencyCode = agencyCode;
        this.agencyName = agencyName;
        this.amount = amount;
        this.mobileNumber = mobileNumber;
        this.bcLoginId = bcLoginId;
        this.bcLatitude = bcLatitude;
        this.bcLongitude = bcLongitude;
        this.otp = otp;
        Date = date;
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public String getAgencyCode() {
        return agencyCode;
    }

    public Integer getAgencyId() {
        return agencyId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public Double getAmount() {
        return amount;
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

    public String getDate() {
        return Date;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getOtp() {
        return otp;
    }

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    public void setAgencyId(Integer agencyId) {
        this.agencyId = agencyId;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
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

    public void setDate(String date) {
        Date = date;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    @Override
    public String toString() {
        // Lists all eleven fields, quoting String values and leaving numbers bare. A null String
        // prints as 'null' inside its quotes, and a null number prints as a bare null.
        return "BajajPaymentReqModel{" +
                "agencyId=" + agencyId +
                ", agencyCode='" + agencyCode + '\'' +
                ", agencyName='" + agencyName + '\'' +
                ", amount=" + amount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", otp='" + otp + '\'' +
                ", Date='" + Date + '\'' +
                ", fingpayTransactionId='" + fingpayTransactionId + '\'' +
                '}';
    }

    /**
     * Leaves every field null, so callers then fill the request through the setters.
     */
    public BajajPaymentReqModel() {
    }
}
