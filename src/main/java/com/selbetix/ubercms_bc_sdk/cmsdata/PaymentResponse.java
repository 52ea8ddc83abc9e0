package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * Answer of a Bajaj payment initiation or post-payment. On a successful initiation the message
 * carries the transaction id.
 * status tells success; statusCode 10006 (and 10018 on the QR calls) means the session ended.
 */
public class PaymentResponse {

    private boolean status;
    private String message;
    private long statusCode;
    private PaymentResponseModel data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(long statusCode) {
        this.statusCode = statusCode;
    }

    public PaymentResponseModel getData() {
        return data;
    }

    public void setData(PaymentResponseModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PaymentResponse{status=" + status + ", message='" + message + "', statusCode=" + statusCode
                + ", data=" + data + "}";
    }
}
