/*
 * Carries the outcome of a bank-list call: status and session flags, a message and a list of
 * BankData entries. It has a full constructor, an empty one, and a getter and setter for each
 * value.
 */
package com.selbetix.ubercms_bc_sdk.rnfidata;

import java.util.List;

public class BanksResponse {
    private boolean status;
    private boolean session;
    private String message;
    private List<BankData> list;

    public BanksResponse(boolean status, boolean session, String message, List<BankData> list) {
        this.status = status;
        this.session = session;
        this.message = message;
        this.list = list;
    }
    /**
     * Leaves both flags false and both message and list null.
     */
    public BanksResponse(){}

    public List<BankData> getList() { return list; }
    public String getMessage() { return message; }
    public boolean isSession() { return session; }
    public boolean isStatus() { return status; }

    public void setList(List<BankData> list) { this.list = list; }
    public void setMessage(String message) { this.message = message; }
    public void setSession(boolean session) { this.session = session; }
    public void setStatus(boolean status) { this.status = status; }

    @Override
    public String toString() {
        // The list is added through its own toString, so a null list prints as list=null.
        return "BanksResponse{" +
                "status=" + status +
                ", session=" + session +
                ", message='" + message + '\'' +
                ", list=" + list +
                '}';
    }
}
