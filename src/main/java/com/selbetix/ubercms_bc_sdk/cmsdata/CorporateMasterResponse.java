package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.ArrayList;

/**
 * Answer of the corporate list (api/uber/cms/corporates): the corporates the BC can collect for.
 * status tells success; statusCode 10006 (and 10018 on the QR calls) means the session ended.
 */
public class CorporateMasterResponse {

    private boolean status;
    private String message;
    private long statusCode;
    private ArrayList<CorporateMasterModel> data;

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

    public ArrayList<CorporateMasterModel> getData() {
        return data;
    }

    public void setData(ArrayList<CorporateMasterModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CorporateMasterResponse{status=" + status + ", message='" + message + "', statusCode=" + statusCode
                + ", data=" + data + "}";
    }
}
