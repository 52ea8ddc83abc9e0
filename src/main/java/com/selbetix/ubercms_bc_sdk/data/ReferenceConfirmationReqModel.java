/*
 * Groups the data for a reference confirmation. It holds the fingpayTransactionId and referenceId,
 * a denominations object with a list of mutilated-note strings, a fake-note denominations object
 * with its own list of strings, and a mobile number. Every field is stored and returned as the
 * same reference the caller supplied, and nothing is copied or checked.
 */
package com.selbetix.ubercms_bc_sdk.data;

import java.util.List;

public class ReferenceConfirmationReqModel {

    private String fingpayTransactionId;

    private String referenceId;

    /**
     * Held as the object passed in. toString prints it through that object's own toString, or as
     * null when it is unset.
     */
    private UberCmsDenominationsModel denominations;

    /**
     * The list reference is kept as given, and getMutilatedNotesList returns that same list.
     * Adding to it through either the caller's reference or the getter changes this object's
     * contents.
     */
    private List<String> mutilatedNotesList;

    private UberCmsFakeDenominationsModel fakeNotesdenominations;

    /**
     * Shares the same rules as mutilatedNotesList: it may be null, it is not copied, and the list
     * object is shared with whoever supplied it.
     */
    private List<String> fakeNotesList;

    private String mobileNumber;

    /**
     * Two list parameters sit side by side in the signature, and both use the type List<String>.
     * Swapping the mutilated and fake lists therefore still compiles.
     */
    public ReferenceConfirmationReqModel(String fingpayTransactionId, String referenceId, UberCmsDenominationsModel denominations, List<String> mutilatedNotesList, UberCmsFakeDenominationsModel fakeNotesdenominations, List<String> fakeNotesList, String mobileNumber) {
        this.fingpayTransactionId = fingpayTransactionId;
        this.referenceId = referenceId;
        this.denominations = denominations;
        this.mutilatedNotesList = mutilatedNotesList;
        this.fakeNotesdenominations = fakeNotesdenominations;
        this.fakeNotesList = fakeNotesList;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public String toString() {
        // Lists print through List.toString, so a list holding A1 and B2 appears as
        // mutilatedNotesList=[A1, B2]. An empty list prints [], and an unset one prints null.
        return "ReferenceConfirmationReqModel{" +
                "fingpayTransactionId='" + fingpayTransactionId + '\'' +
                ", referenceId='" + referenceId + '\'' +
                ", denominations=" + denominations +
                ", mutilatedNotesList=" + mutilatedNotesList +
                ", fakeNotesdenominations=" + fakeNotesdenominations +
                ", fakeNotesList=" + fakeNotesList +
                ", mobileNumber='" + mobileNumber + '\'' +
                '}';
    }

    /**
     * Leaves all seven fields null, so both lists are null rather than empty until their setters
     * are called.
     */
    public ReferenceConfirmationReqModel() {
    }

    public UberCmsDenominationsModel getDenominations() {
        return denominations;
    }

    public List<String> getFakeNotesList() {
        return fakeNotesList;
    }

    public UberCmsFakeDenominationsModel getFakeNotesdenominations() {
        return fakeNotesdenominations;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public List<String> getMutilatedNotesList() {
        return mutilatedNotesList;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setDenominations(UberCmsDenominationsModel denominations) {
        this.denominations = denominations;
    }

    public void setFakeNotesList(List<String> fakeNotesList) {
        this.fakeNotesList = fakeNotesList;
    }

    public void setFakeNotesdenominations(UberCmsFakeDenominationsModel fakeNotesdenominations) {
        this.fakeNotesdenominations = fakeNotesdenominations;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMutilatedNotesList(List<String> mutilatedNotesList) {
        this.mutilatedNotesList = mutilatedNotesList;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }
}
