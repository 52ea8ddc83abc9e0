/*
 * Collects the inputs of a drop request: loan account number, amount, mobile number, emialId,
 * corporate super-merchant id, bc login and coordinates, two nested objects and fingpayTxnId. The
 * only constructor takes no arguments, so the request is filled one setter at a time. Nothing
 * checks that any field is set before the object is passed on. toString embeds the two nested
 * objects through their own toString.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class CustDropWithDenominationsReq {
    private String loanAccountNumber;
    /**
     * dropAmount and the coordinates are boxed Doubles that stay null until set; unboxing a null
     * one throws NullPointerException.
     */
    private Double dropAmount;
    private String mobileNumber;
    private String emialId;
    private Integer corporateSuperMerchantId;
    private String bcLoginId;
    private Double bcLatitude;
    private Double bcLongitude;
    /**
     * Both nested objects are held by reference. Changes made later to the same objects through
     * other references show up in this request.
     */
    private PGSCustData pGSCustData;
    private GenericQrDenominations genericQrDenominations;
    private String fingpayTxnId;

    /**
     * As the sole constructor, this leaves every field null, including the boxed numbers, until
     * its setter is called.
     */
    public CustDropWithDenominationsReq() {
    }

    @Override
    public String toString() {
        // StringBuilder.append on a null nested object appends the text null, so toString works
        // even when those objects are unset.
        return new StringBuilder("CustDropWithDenominationsReq{")
                .append("loanAccountNumber='").append(loanAccountNumber).append('\'')
                .append(", dropAmount=").append(dropAmount)
                .append(", mobileNumber='").append(mobileNumber).append('\'')
                .append(", emialId='").append(emialId).append('\'')
                .append(", corporateSuperMerchantId=").append(corporateSuperMerchantId)
                .append(", bcLoginId='").append(bcLoginId).append('\'')
                .append(", bcLatitude=").append(bcLatitude)
                .append(", bcLongitude=").append(bcLongitude)
                .append(", pGSCustData=").append(pGSCustData)
                .append(", genericQrDenominations=").append(genericQrDenominations)
                .append(", fingpayTxnId='").append(fingpayTxnId).append('\'')
                .append('}').toString();
    }

    public Double getBcLatitude() {
        return bcLatitude;
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public Double getBcLongitude() {
        return bcLongitude;
    }

    public Integer getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    public Double getDropAmount() {
        return dropAmount;
    }

    public String getEmialId() {
        return emialId;
    }

    public String getFingpayTxnId() {
        return fingpayTxnId;
    }

    public GenericQrDenominations getGenericQrDenominations() {
        return genericQrDenominations;
    }

    public String getLoanAccountNumber() {
        return loanAccountNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * The accessor names keep the field's lowercase first letter, so they are getpGSCustData and
     * setpGSCustData.
     */
    public PGSCustData getpGSCustData() {
        return pGSCustData;
    }

    public void setBcLatitude(Double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcLongitude(Double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    /**
     * No range check: null, zero or negative amounts are stored as given.
     */
    public void setDropAmount(Double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setEmialId(String emialId) {
        this.emialId = emialId;
    }

    public void setFingpayTxnId(String fingpayTxnId) {
        this.fingpayTxnId = fingpayTxnId;
    }

    public void setGenericQrDenominations(GenericQrDenominations genericQrDenominations) {
        this.genericQrDenominations = genericQrDenominations;
    }

    public void setLoanAccountNumber(String loanAccountNumber) {
        this.loanAccountNumber = loanAccountNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setpGSCustData(PGSCustData pGSCustData) {
        this.pGSCustData = pGSCustData;
    }
}
