/*
 * Plain holder for the QR scan reply: success flag, message, code and the scanned details. Nothing
 * here ties data to status, so a reply that fails can still carry data, and one that succeeds can
 * lack it.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * Answer of the Tata Capital QR scan (api/cms/collectCash/qrscan).
 * status tells success; statusCode 10006 (and 10018 on the QR calls) means the session ended.
 */
public class TataCapitalQrResponse {

    private boolean status;
    private String message;
    /**
     * 0 unless set, since the field is a primitive long.
     */
    private long statusCode;
    /**
     * Null until set; the scan details live only here.
     */
    private TataCapitalQrResponseModel data;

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

    public TataCapitalQrResponseModel getData() {
        return data;
    }

    public void setData(TataCapitalQrResponseModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TataCapitalQrResponse{status=" + status + ", message='" + message + "', statusCode=" + statusCode
                + ", data=" + data + "}";
    }
}
