/*
 * Plain holder for the generic post-payment reply: success flag, message, code and the
 * post-payment data. Every setter stores its value as given, and toString() lists all four fields
 * for logging.
 */
package com.selbetix.ubercms_bc_sdk.data;

/**
 * Answer of the generic (Tata Capital agent) post-payment (api/cms/genericapis/postpayment).
 * status tells success; statusCode 10006 (and 10018 on the QR calls) means the session ended.
 */
public class TataAgentPostResponse {

    private boolean status;
    private String message;
    /**
     * A primitive long, 0 until set, never null.
     */
    private long statusCode;
    /**
     * Null unless set, so callers check isStatus() or null before reading it.
     */
    private TataAgentPostResponseModel data;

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

    public TataAgentPostResponseModel getData() {
        return data;
    }

    public void setData(TataAgentPostResponseModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TataAgentPostResponse{status=" + status + ", message='" + message + "', statusCode=" + statusCode
                + ", data=" + data + "}";
    }
}
