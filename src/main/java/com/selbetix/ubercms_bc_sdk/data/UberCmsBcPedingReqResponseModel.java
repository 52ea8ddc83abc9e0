/*
 * One pending request: a name and mobile number, appointment and request times as text, an amount,
 * a message, an int active flag and a reference id. It is built whole through the eight-argument
 * constructor or piecewise through setters, and toString prints every field. No method validates
 * or relates any of the values.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class UberCmsBcPedingReqResponseModel {
    private String name;
    private String appointmentTime;
    /**
     * Boxed Double, so a missing amount stays null. Reading it into a double through getAmount
     * then throws NullPointerException.
     */
    private Double amount;
    private String message;
    private String mobileNumber;
    private String requestedTimestamp;
    /**
     * Primitive int, so it defaults to 0 with the no-argument constructor. This class does not
     * restrict its range.
     */
    private int activeFlag;
    private String referenceId;

    /**
     * Six String parameters are interleaved with amount and activeFlag, so a misplaced string
     * still compiles. For example, swapping appointmentTime and requestedTimestamp silently
     * exchanges the two times.
     */
    public UberCmsBcPedingReqResponseModel(String name, String appointmentTime, Double amount, String message, String mobileNumber, String requestedTimestamp, int activeFlag, String referenceId) {
        this.name = name;
        this.appointmentTime = appointmentTime;
        this.amount = amount;
        this.message = message;
        this.mobileNumber = mobileNumber;
        this.requestedTimestamp = requestedTimestamp;
        this.activeFlag = activeFlag;
        this.referenceId = referenceId;
    }

    @Override
    public String toString() {
        return "UberCmsBcPedingReqResponseModel{" +
                "name='" + name + '\'' +
                ", appointmentTime='" + appointmentTime + '\'' +
                ", amount=" + amount +
                ", message='" + message + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", requestedTimestamp='" + requestedTimestamp + '\'' +
                ", activeFlag=" + activeFlag +
                ", referenceId='" + referenceId + '\'' +
                '}';
    }

    /**
     * Leaves every field null except activeFlag, which is 0.
     */
    public UberCmsBcPedingReqResponseModel() {
    }

    public int getActiveFlag() {
        return activeFlag;
    }

    public Double getAmount() {
        return amount;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getName() {
        return name;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getRequestedTimestamp() {
        return requestedTimestamp;
    }

    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setRequestedTimestamp(String requestedTimestamp) {
        this.requestedTimestamp = requestedTimestamp;
    }
}
