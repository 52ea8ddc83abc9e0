/*
 * Carries a settlement result: a status flag, a session flag and a message, each read through a
 * getter and changed through a setter.
 */
package com.selbetix.ubercms_bc_sdk.rnfidata;

public class SettlementResponse {
    private boolean status;
    private boolean session;
    private String message;

    public SettlementResponse(boolean status, boolean session, String message) {
        this.status = status;
        this.session = session;
        this.message = message;
    }

    @Override
    public String toString() {
        // Flags print unquoted as true or false, and only the message is quoted.
        return "SettlementResponse{" +
                "status=" + status +
                ", session=" + session +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Both flags start false and message starts null, so isStatus() returns false until
     * setStatus(true) is called.
     */
    public SettlementResponse(){}

    public String getMessage() {
        return message;
    }

    public boolean isSession() {
        return session;
    }

    public boolean isStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSession(boolean session) {
        this.session = session;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
