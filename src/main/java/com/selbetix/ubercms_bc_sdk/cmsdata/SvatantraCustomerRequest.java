/*
 * Carries an SFOCode and a GroupID string in public fields that can be read or written directly or
 * through the getters and setters.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraCustomerRequest {
    public String SFOCode;
    public String GroupID;

    public SvatantraCustomerRequest(String SFOCode, String groupID) {
        this.SFOCode = SFOCode;
        this.GroupID = groupID;
    }

    public SvatantraCustomerRequest() {
    }

    public String getGroupID() {
        return GroupID;
    }

    public String getSFOCode() {
        return SFOCode;
    }

    /**
     * Works without this because the parameter groupID differs in case from the field GroupID.
     */
    public void setGroupID(String groupID) {
        GroupID = groupID;
    }


    public void setSFOCode(String SFOCode) {
        this.SFOCode = SFOCode;
    }

    @Override
    public String toString() {
        return "SvatantraCustomerRequest{" +
                "SFOCode='" + SFOCode + '\'' +
                ", GroupID='" + GroupID + '\'' +
                '}';
    }
}
