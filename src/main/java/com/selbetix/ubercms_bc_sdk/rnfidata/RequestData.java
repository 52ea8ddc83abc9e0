/*
 * Bundles a session id, client, IP address and date as four strings for a request. The date is
 * text in whatever format the caller supplies, because nothing here parses or checks it.
 */
package com.selbetix.ubercms_bc_sdk.rnfidata;

public class RequestData {
    private String sessionid;
    private String client;
    private String ipaddress;
    private String date;

    public RequestData(String sessionid, String client, String ipaddress, String date) {
        this.sessionid = sessionid;
        this.client = client;
        this.ipaddress = ipaddress;
        this.date = date;
    }
    /**
     * Leaves all four fields null until their setters run.
     */
    public RequestData(){}

    public String getClient() {
        return client;
    }

    public String getDate() {
        return date;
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

    public void setDate(String date) {
        this.date = date;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    @Override
    public String toString() {
        // Prints each field quoted, so an unset date shows as date='null'.
        return "RequestData{" +
                "sessionid='" + sessionid + '\'' +
                ", client='" + client + '\'' +
                ", ipaddress='" + ipaddress + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
