/*
 * Plain holder for the QR post-payment reply: success flag, message, numeric code and the
 * post-payment data. The accessors store and return values unchanged, and toString() prints all
 * four fields for logging.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * Answer of the Tata Capital QR post-payment (api/cms/collectCash/qrscan/postpayment).
 * status tells success; statusCode 10006 (and 10018 on the QR calls) means the session ended.
 */
public class TataCapitalPostPaymentResponse {

    private boolean status;
    private String message;
    /**
     * A long that is 0 until set; the session-end codes are compared against this value.
     */
    private long statusCode;
    /**
     * Null unless set, so readers check it or check isStatus() first.
     */
    private TataCapitalPostPaymentRespModel data;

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

    public TataCapitalPostPaymentRespModel getData() {
        return data;
    }

    public void setData(TataCapitalPostPaymentRespModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TataCapitalPostPaymentResponse{status=" + status + ", message='" + message + "', statusCode=" + statusCode
                + ", data=" + data + "}";
    }
}
