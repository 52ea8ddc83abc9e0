/*
 * Plain holder for the loan application lookup's reply: success flag, message, code and the
 * customer data. The accessors only store and return, so nothing here enforces that data is
 * present when status is true.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * Answer of the Bajaj customer (loan application) lookup (api/uber/cms/bajaj/customerRequest).
 * status tells success; statusCode 10006 (and 10018 on the QR calls) means the session ended.
 */
public class BajajCustomerResponse {

    private boolean status;
    private String message;
    /**
     * Primitive long: 0 when never set, never null.
     */
    private long statusCode;
    private BajajCustomerResponseModel data;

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

    public BajajCustomerResponseModel getData() {
        return data;
    }

    public void setData(BajajCustomerResponseModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BajajCustomerResponse{status=" + status + ", message='" + message + "', statusCode=" + statusCode
                + ", data=" + data + "}";
    }
}
