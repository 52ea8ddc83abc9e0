/*
 * Holds the eight text values of an add-account request: session id, client, IP address,
 * beneficiary name, bank name, the account number entered twice, and the IFSC code. An object is
 * built either all at once through the eight-argument constructor or empty and then filled through
 * setters, and toString renders every value.
 */
package com.selbetix.ubercms_bc_sdk.rnfidata;

public class AddAccountReqData {
    private String sessionid;
    private String client;
    private String ipaddress;
    private String benename;
    private String bankname;
    private String accno;
    /**
     * Kept apart from accno. This class stores both exactly as passed and never compares them, so
     * any check that they match has to happen in the caller.
     */
    private String confirmaccno;
    private String ifsccode;

    /**
     * Arguments are assigned in declared order. Swapping two adjacent String arguments, such as
     * accno and confirmaccno, still compiles and quietly stores them in the wrong fields.
     */
    public AddAccountReqData(String sessionid, String client, String ipaddress, String benename, String bankname, String accno, String confirmaccno, String ifsccode) {
        this.sessionid = sessionid;
        this.client = client;
        this.ipaddress = ipaddress;
        this.benename = benename;
        this.bankname = bankname;
        this.accno = accno;
        this.confirmaccno = confirmaccno;
        this.ifsccode = ifsccode;
    }
    /**
     * Leaves every field null until the matching setter is called.
     */
    public AddAccountReqData(){}

    public String getAccno() {
        return accno;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBenename() {
        return benename;
    }

    public String getClient() {
        return client;
    }

    public String getConfirmaccno() {
        return confirmaccno;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBenename(String benename) {
        this.benename = benename;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setConfirmaccno(String confirmaccno) {
        this.confirmaccno = confirmaccno;
    }

    public void setIfsccode(String ifsccode) {
        this.ifsccode = ifsccode;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    @Override
    public String toString() {
        // Every field is quoted, so one that was never set prints as benename='null' rather than
        // being left out.
        return "AddAccountReqData{" +
                "sessionid='" + sessionid + '\'' +
                ", client='" + client + '\'' +
                ", ipaddress='" + ipaddress + '\'' +
                ", benename='" + benename + '\'' +
                ", bankname='" + bankname + '\'' +
                ", accno='" + accno + '\'' +
                ", confirmaccno='" + confirmaccno + '\'' +
                ", ifsccode='" + ifsccode + '\'' +
                '}';
    }
}
