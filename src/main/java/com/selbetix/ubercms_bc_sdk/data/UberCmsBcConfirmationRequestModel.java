/*
 * Request body naming a reference, a login, an Integer confirmation flag and remarks. It is built
 * in one step with the four-argument constructor, or field by field with the no-argument
 * constructor and setters.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class UberCmsBcConfirmationRequestModel {
    private String referenceId;
    private String bcLoginId;
    /**
     * Boxed Integer, so it can be null. Nothing in this class limits which values it may hold.
     */
    private Integer confirmationFlag;
    private String confirmationRemarks;

    /**
     * Arguments are positional, and the first, second and fourth are all String. Swapping
     * referenceId, bcLoginId or confirmationRemarks therefore compiles and only shows up in the
     * stored values.
     */
    public UberCmsBcConfirmationRequestModel(String referenceId, String bcLoginId, Integer confirmationFlag, String confirmationRemarks) {
        this.referenceId = referenceId;
        this.bcLoginId = bcLoginId;
        this.confirmationFlag = confirmationFlag;
        this.confirmationRemarks = confirmationRemarks;
    }

    @Override
    public String toString() {
        return "UberCmsBcConfirmationRequestModel{" +
                "referenceId='" + referenceId + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", confirmationFlag=" + confirmationFlag +
                ", confirmationRemarks='" + confirmationRemarks + '\'' +
                '}';
    }

    /**
     * Leaves all four fields null until the setters are called.
     */
    public UberCmsBcConfirmationRequestModel() {
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public Integer getConfirmationFlag() {
        return confirmationFlag;
    }

    public String getConfirmationRemarks() {
        return confirmationRemarks;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setConfirmationFlag(Integer confirmationFlag) {
        this.confirmationFlag = confirmationFlag;
    }

    public void setConfirmationRemarks(String confirmationRemarks) {
        this.confirmationRemarks = confirmationRemarks;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }
}
