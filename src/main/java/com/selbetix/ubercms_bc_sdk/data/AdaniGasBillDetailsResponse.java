/*
 * Holds the bill details for one customer as plain mutable fields. They are filled either all at
 * once through the full constructor, or one by one through the setters after the no-argument
 * constructor. Every bill value, including both amounts and all dates, is kept as text, so no
 * parsing, rounding or date handling happens here; fpPkId is the only numeric field. toString
 * renders every field for logging and quotes the text fields.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class AdaniGasBillDetailsResponse {

    /**
     * All fields are object types, so any of them may be null.
     */
    private String customerId;
    private String name;
    private String mobile_No;
    private String email_ID;
    private String bill_No;
    private String bill_Date;
    private String due_Date;
    /**
     * amount and current_Outstanding_Amount are separate strings; nothing here compares or
     * combines them, so their format is whatever the caller stored.
     */
    private String amount;
    private String current_Outstanding_Amount;
    private String partner_Type;
    private String execution_time;
    private String msg_Flag;
    private String message;
    private String time_diff;
    /**
     * This is a boxed Integer rather than an int, so an absent value stays null instead of
     * becoming 0; the payment request data class has a field of the same name and type.
     */
    private Integer fpPkId;

    /**
     * Fourteen of the fifteen parameters are String, so passing two of them in swapped positions
     * still compiles; arguments must follow the field order above.
     */
    public AdaniGasBillDetailsResponse(String customerId, String name, String mobile_No, String email_ID, String bill_No, String bill_Date, String due_Date, String amount, String current_Outstanding_Amount, String partner_Type, String execution_time, String msg_Flag, String message, String time_diff, Integer fpPkId) {
        this.customerId = customerId;
        this.name = name;
        this.mobile_No = mobile_No;
        this.email_ID = email_ID;
        this.bill_No = bill_No;
        this.bill_Date = bill_Date;
        this.due_Date = due_Date;
        this.amount = amount;
        this.current_Outstanding_Amount = current_Outstanding_Amount;
        this.partner_Type = partner_Type;
        this.execution_time = execution_time;
        this.msg_Flag = msg_Flag;
        this.message = message;
        this.time_diff = time_diff;
        this.fpPkId = fpPkId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and fpPkId is not. For example, a null
        // customerId prints as customerId='null', while an fpPkId of 7 prints as fpPkId=7.
        return "AdaniGasBillDetailsResponse{" +
                "customerId='" + customerId + '\'' +
                ", name='" + name + '\'' +
                ", mobile_No='" + mobile_No + '\'' +
                ", email_ID='" + email_ID + '\'' +
                ", bill_No='" + bill_No + '\'' +
                ", bill_Date='" + bill_Date + '\'' +
                ", due_Date='" + due_Date + '\'' +
                ", amount='" + amount + '\'' +
                ", current_Outstanding_Amount='" + current_Outstanding_Amount + '\'' +
                ", partner_Type='" + partner_Type + '\'' +
                ", execution_time='" + execution_time + '\'' +
                ", msg_Flag='" + msg_Flag + '\'' +
                ", message='" + message + '\'' +
                ", time_diff='" + time_diff + '\'' +
                ", fpPkId=" + fpPkId +
                '}';
    }

    /**
     * Leaves every field null; values are then assigned through the setters.
     */
    public AdaniGasBillDetailsResponse(){}

    /**
     * The getters and setters below return and store the references unchanged, with no validation
     * or trimming.
     */
    public String getAmount() {
        return amount;
    }

    public String getBill_Date() {
        return bill_Date;
    }

    public String getBill_No() {
        return bill_No;
    }

    public String getCurrent_Outstanding_Amount() {
        return current_Outstanding_Amount;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDue_Date() {
        return due_Date;
    }

    public String getEmail_ID() {
        return email_ID;
    }

    public String getExecution_time() {
        return execution_time;
    }

    public Integer getFpPkId() {
        return fpPkId;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile_No() {
        return mobile_No;
    }

    public String getMsg_Flag() {
        return msg_Flag;
    }

    public String getName() {
        return name;
    }

    public String getPartner_Type() {
        return partner_Type;
    }

    public String getTime_diff() {
        return time_diff;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBill_Date(String bill_Date) {
        this.bill_Date = bill_Date;
    }

    public void setBill_No(String bill_No) {
        this.bill_No = bill_No;
    }

    public void setCurrent_Outstanding_Amount(String current_Outstanding_Amount) {
        this.current_Outstanding_Amount = current_Outstanding_Amount;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDue_Date(String due_Date) {
        this.due_Date = due_Date;
    }

    public void setEmail_ID(String email_ID) {
        this.email_ID = email_ID;
    }

    public void setExecution_time(String execution_time) {
        this.execution_time = execution_time;
    }

    public void setFpPkId(Integer fpPkId) {
        this.fpPkId = fpPkId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobile_No(String mobile_No) {
        this.mobile_No = mobile_No;
    }

    public void setMsg_Flag(String msg_Flag) {
        this.msg_Flag = msg_Flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartner_Type(String partner_Type) {
        this.partner_Type = partner_Type;
    }

    public void setTime_diff(String time_diff) {
        this.time_diff = time_diff;
    }
}
