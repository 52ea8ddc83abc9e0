package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * Answer of the ICICI QR cash drop (api/uber/cms/dropCash/Icici): the posted model with the server's
 * transaction id and status id filled in.
 * status tells success; statusCode 10006 (and 10018 on the QR calls) means the session ended.
 */
public class IciciQrResponse {

    private boolean status;
    private String message;
    private long statusCode;
    private IciciQrPostModel data;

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

    public IciciQrPostModel getData() {
        return data;
    }

    public void setData(IciciQrPostModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "IciciQrResponse{status=" + status + ", message='" + message + "', statusCode=" + statusCode
                + ", data=" + data + "}";
    }
}
