package app.misc;

import java.io.Serializable;

/**
 * One input field of a bill-payment service as the server describes it. paramName is the label
 * shown to the user, backendName the request key, fieldType the kind of field (text, select,
 * date...), extraParameter which picker fills it ("1".."6"), and data the field's extra data (the
 * options of a select, the format of a date). value holds what the user entered.
 */
public final class ServiceParameter implements Serializable {

    public String paramName;
    public String backendName;
    public String fieldType;
    public String required;
    public String maxLength;
    public String isNumber;
    public String extraParameter;
    public String operatorCheck;
    public String billFetch;
    public String billPay;
    public String capital;
    public String data;
    // The value entered or picked, "" until then
    public String value;

    public ServiceParameter(String paramName, String backendName, String fieldType, String required, String maxLength, String isNumber, String extraParameter, String operatorCheck, String billFetch, String billPay, String capital, String data) {
        this.paramName = paramName;
        this.backendName = backendName;
        this.fieldType = fieldType;
        this.required = required;
        this.maxLength = maxLength;
        this.isNumber = isNumber;
        this.extraParameter = extraParameter;
        this.operatorCheck = operatorCheck;
        this.billFetch = billFetch;
        this.billPay = billPay;
        this.capital = capital;
        this.data = data;
        this.value = "";
    }
}
