/*
 * Holds an agency lookup result with an error code and description, all as Strings, filled via the
 * constructor or setters. The agencyId here is text but an Integer in the payment request model of
 * this package. Carrying it across needs parsing, e.g. Integer.valueOf("12"), which throws
 * NumberFormatException for non-numeric text.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AmulResponseModel
{
    private String agencyId;
    private String agencyName;
    private String errorCode;
    private String errorDescription;


    public AmulResponseModel(String agencyId, String agencyName, String errorCode, String errorDescription) {
        this.agencyId = agencyId;
        this.agencyName = agencyName;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    @Override
    public String toString() {
        return "AmulResponseModel{" +
                "agencyId='" + agencyId + '\'' +
                ", agencyName='" + agencyName + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorDescription='" + errorDescription + '\'' +
                '}';
    }

    public AmulResponseModel() {
    }

    public String getAgencyId() {
        return agencyId;
    }

    public String getAgencyName() {
        return agencyName;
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

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
