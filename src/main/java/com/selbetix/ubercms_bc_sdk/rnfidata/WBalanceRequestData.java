/*
 * Holds the three strings sent for a wallet-balance request: session id, client and IP address.
 * They are set together by the constructor or one at a time through setters, and toString prints
 * all three.
 */
package com.selbetix.ubercms_bc_sdk.rnfidata;

public class WBalanceRequestData {
    private String sessionid;
    private String client;
    private String ipaddress;

    public WBalanceRequestData(String sessionid, String client, String ipaddress) {
        this.sessionid = sessionid;
        this.client = client;
        this.ipaddress = ipaddress;
    }

    /**
     * Leaves all three fields null until their setters are called.
     */
    public WBalanceRequestData(){}

    public String getClient() {
        return client;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    @Override
    public String toString() {
        // Prints each value quoted, so an unset client shows as client='null'.
        return "WBalanceRequestData{" +
                "sessionid='" + sessionid + '\'' +
                ", client='" + client + '\'' +
                ", ipaddress='" + ipaddress + '\'' +
                '}';
    }
}
