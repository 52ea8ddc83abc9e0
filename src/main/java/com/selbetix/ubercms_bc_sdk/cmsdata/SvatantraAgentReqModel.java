/*
 * Wraps a single token number string, set through the constructor or setter and read through the
 * getter or, since the field is public, directly.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraAgentReqModel {
    public String tokenNumber;

    public SvatantraAgentReqModel(String tokenNumber) {
        this.tokenNumber = tokenNumber;
    }

    public SvatantraAgentReqModel() {
    }

    public String getTokenNumber() {
        return tokenNumber;
    }

    public void setTokenNumber(String tokenNumber) {
        this.tokenNumber = tokenNumber;
    }

    @Override
    public String toString() {
        return "SvatantraAgentReqModel{" +
                "tokenNumber='" + tokenNumber + '\'' +
                '}';
    }
}
