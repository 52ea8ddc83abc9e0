/*
 * Holds an agency lookup result with an error code, a description and the agentId, all as Strings.
 * Its first four fields match the other response model in this package, with agentId added last in
 * the constructor, the field list and toString.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class BajajAgentResponseModel
{
    private String agencyId;
    private String agencyName;
    private String errorCode;
    private String errorDescription;
    private String agentId;

    /**
     * All five parameters are String, so the compiler cannot catch swapped positions; passing
     * agentId first, for example, would store it in agencyId.
     */
    public BajajAgentResponseModel(String agencyId, String agencyName, String errorCode, String errorDescription, String agentId) {
        this.agencyId = agencyId;
        this.agencyName = agencyName;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.agentId = agentId;
    }

    @Override
    public String toString() {
        return "BajajAgentResponseModel{" +
                "agencyId='" + agencyId + '\'' +
                ", agencyName='" + agencyName + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorDescription='" + errorDescription + '\'' +
                ", agentId='" + agentId + '\'' +
                '}';
    }

    /**
     * Starts with all five fields null.
     */
    public BajajAgentResponseModel() {
    }


    public String getAgencyId() {
        return agencyId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
