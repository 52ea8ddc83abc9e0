/*
 * Wraps a transaction-history result: status and session flags, a message and a list of
 * HistoryData rows. The constructor and setData store the same list reference that was passed in,
 * so later changes the caller makes to that list show up here.
 */
package com.selbetix.ubercms_bc_sdk.rnfidata;

import java.util.List;

public class TransactionHistoryResponse {
    private boolean status;
    private boolean session;
    private String message;
    private List<HistoryData> data;

    public TransactionHistoryResponse(boolean status, boolean session, String message, List<HistoryData> data) {
        this.status = status;
        this.session = session;
        this.message = message;
        this.data = data;
    }
    /**
     * Leaves the flags false and message and data null, so getData() returns null until a list is
     * set.
     */
    public TransactionHistoryResponse(){}

    public List<HistoryData> getData() { return data; }

    public String getMessage() { return message; }
    public boolean isSession() { return session; }
    public boolean isStatus() { return status; }

    public void setData(List<HistoryData> data) { this.data = data; }
    public void setMessage(String message) { this.message = message; }
    public void setSession(boolean session) { this.session = session; }
    public void setStatus(boolean status) { this.status = status; }

    @Override
    public String toString() {
        return "TransactionHistoryResponse{" +
                "status=" + status +
                ", session=" + session +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
