package com.selbetix.ubercms_bc_sdk.rnfidata;

/**
 * One bank of the list a BanksResponse carries (the banks a settlement account can be added for):
 * its name and the IFSC prefix of its branches, as AddAccountReqData names them.
 */
public class BankData {

    private String bankname;
    private String ifsccode;

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public void setIfsccode(String ifsccode) {
        this.ifsccode = ifsccode;
    }

    @Override
    public String toString() {
        return "BankData{bankname='" + bankname + "', ifsccode='" + ifsccode + "'}";
    }
}
