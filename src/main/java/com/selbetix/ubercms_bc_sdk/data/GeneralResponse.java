package com.selbetix.ubercms_bc_sdk.data;

/**
 * Answer that only reports an outcome, e.g. the device registration.
 * status tells success; statusCode 10006 (and 10018 on the QR calls) means the session ended.
 */
public class GeneralResponse {

    private boolean status;
    private String message;
    private long statusCode;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GeneralResponse{status=" + status + ", message='" + message + "', statusCode=" + statusCode
                + ", data=" + data + "}";
    }
}
