package com.selbetix.ubercms_bc_sdk.data;

import com.selbetix.ubercms_bc_sdk.cmsdata.TataInitPaymentReqModel;

/**
 * Answer of the Tata Capital agent payment initiation (api/cms/genericapis/initiate/payment): the
 * initiated payment with its fingpayTxnId.
 * status tells success; statusCode 10006 (and 10018 on the QR calls) means the session ended.
 */
public class TataCapitalAgentResponse {

    private boolean status;
    private String message;
    private long statusCode;
    private TataInitPaymentReqModel data;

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

    public TataInitPaymentReqModel getData() {
        return data;
    }

    public void setData(TataInitPaymentReqModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TataCapitalAgentResponse{status=" + status + ", message='" + message + "', statusCode=" + statusCode
                + ", data=" + data + "}";
    }
}
