package com.selbetix.ubercms_bc_sdk.data;

/**
 * Model class representing a validation response.
 * This class is used to encapsulate the details received after a validation request,
 * containing information about the transaction and associated data.
 */
public class UberCmsValidateResponseModel {
    /**
     * Boxed types throughout, so every field can be null. dropAmount and showDenominationsFlag
     * need a null check before unboxing to double or int.
     */
    private String fingPayTransactionId;
    private String name;
    private Double dropAmount;
    private String referenceId;
    private Integer showDenominationsFlag;
    private String mobileNumber;

    /**
     * Constructor for UberCmsValidateResponseModel.
     *
     * @param fingPayTransactionId The transaction ID.
     * @param name                 The name associated with the transaction.
     * @param dropAmount           The drop amount for the transaction.
     * @param referenceId          The reference ID for the transaction.
     * @param showDenominationsFlag Flag indicating whether denominations should be shown.
     * @param mobileNumber         The mobile number associated with the transaction.
     */
    public UberCmsValidateResponseModel(String fingPayTransactionId, String name, Double dropAmount,
                                        String referenceId, Integer showDenominationsFlag, String mobileNumber) {
        this.fingPayTransactionId = fingPayTransactionId;
        this.name = name;
        this.dropAmount = dropAmount;
        this.referenceId = referenceId;
        this.showDenominationsFlag = showDenominationsFlag;
        this.mobileNumber = mobileNumber;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return A string representation of the object.
     */
    @Override
    public String toString() {
        // Prints every field as stored, with null fields shown as the text null. name and
        // mobileNumber appear in full.
        return "UberCmsValidateResponseModel{" +
                "fingPayTransactionId='" + fingPayTransactionId + '\'' +
                ", name='" + name + '\'' +
                ", dropAmount=" + dropAmount +
                ", referenceId='" + referenceId + '\'' +
                ", showDenominationsFlag=" + showDenominationsFlag +
                ", mobileNumber='" + mobileNumber + '\'' +
                '}';
    }

    /**
     * Leaves every field null until the setters run.
     */
    public UberCmsValidateResponseModel() {
    }

    /**
     * Double rather than double, so a missing amount stays null instead of reading as 0.0.
     */
    public Double getDropAmount() {
        return dropAmount;
    }

    public String getFingPayTransactionId() {
        return fingPayTransactionId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getName() {
        return name;
    }

    public String getReferenceId() {
        return referenceId;
    }

    /**
     * May return null. Assigning it straight to an int throws NullPointerException.
     */
    public Integer getShowDenominationsFlag() {
        return showDenominationsFlag;
    }

    public void setDropAmount(Double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setFingPayTransactionId(String fingPayTransactionId) {
        this.fingPayTransactionId = fingPayTransactionId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setShowDenominationsFlag(Integer showDenominationsFlag) {
        this.showDenominationsFlag = showDenominationsFlag;
    }
}
