/*
 * Holds a settlement request: three strings for session id, client and IP address, plus a numeric
 * amount and an integer type code. Amount and type are primitives, so they can never be null and
 * start at zero.
 */
package com.selbetix.ubercms_bc_sdk.rnfidata;

public class SettlementReqData {
    private String sessionid;
    private String client;
    private String ipaddress;
    /**
     * Because this is a primitive double, an amount such as 0.1 is stored as a binary
     * approximation, not an exact decimal.
     */
    private double amount;
    private int type;

    public SettlementReqData(String sessionid, String client, String ipaddress, double amount, int type) {
        this.sessionid = sessionid;
        this.client = client;
        this.ipaddress = ipaddress;
        this.amount = amount;
        this.type = type;
    }

    /**
     * Leaves the strings null, amount at 0.0 and type at 0.
     */
    public SettlementReqData() {
    }

    public double getAmount() {
        return amount;
    }

    public String getClient() {
        return client;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public String getSessionid() {
        return sessionid;
    }

    public int getType() {
        return type;
    }


    public void setAmount(double amount) {
        this.amount = amount;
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

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Amount is printed by double-to-string conversion, so 100 appears as amount=100.0.
        // Neither number is quoted.
        return "SettlementReqData{" +
                "sessionid='" + sessionid + '\'' +
                ", client='" + client + '\'' +
                ", ipaddress='" + ipaddress + '\'' +
                ", amount=" + amount +
                ", type=" + type +
                '}';
    }
}
