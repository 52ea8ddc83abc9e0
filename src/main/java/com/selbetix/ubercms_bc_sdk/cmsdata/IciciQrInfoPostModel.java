/*
 * Carries the same seventeen values as IciciQrInfo, without Gson key annotations, in a form
 * Android can pass inside a Parcel. writeToParcel writes the values in a fixed sequence. The
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence, so the two
 * methods must change together. Plain constructors, getters and setters cover use outside a
 * Parcel.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import android.os.Parcel;
import android.os.Parcelable;

public class IciciQrInfoPostModel implements Parcelable {

    private String bank;
    private int denominationsCoins;
    private int denominations2000;
    private int denominations500;
    private int denominations200;
    private int denominations100;
    private int denominations50;
    private int denominations20;
    private int denominations10;
    private String stopID;
    private String divisionCode;
    private String subCustCode;
    private String depositSlipNumber;
    private double totalAmount;
    private String custCode;
    private String hierarchyCode;
    private String accountNumber;

    // Parcelable constructor
    public IciciQrInfoPostModel(Parcel in) {
        // A Parcel keeps no field names, only positions, so each read must match writeToParcel in
        // order and type. The sequence is a String, eight ints, four Strings, a double, then three
        // Strings. Adding a field on one side only shifts every later read, so values land in the
        // wrong fields.
        bank = in.readString();
        denominationsCoins = in.readInt();
        denominations2000 = in.readInt();
        denominations500 = in.readInt();
        denominations200 = in.readInt();
        denominations100 = in.readInt();
        denominations50 = in.readInt();
        denominations20 = in.readInt();
        denominations10 = in.readInt();
        stopID = in.readString();
        divisionCode = in.readString();
        subCustCode = in.readString();
        depositSlipNumber = in.readString();
        // Read as a double at the same point where writeToParcel writes it. Calling readString
        // here instead would misread it and every String after it.
        totalAmount = in.readDouble();
        custCode = in.readString();
        hierarchyCode = in.readString();
        accountNumber = in.readString();
    }

    /**
     * Android finds a Parcelable's factory through a public static field named exactly CREATOR.
     * Renaming or removing it makes unparcelling fail at runtime.
     */
    public static final Creator<IciciQrInfoPostModel> CREATOR = new Creator<IciciQrInfoPostModel>() {
        @Override
        public IciciQrInfoPostModel createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the values in the order they
            // were written.
            return new IciciQrInfoPostModel(in);
        }

        @Override
        public IciciQrInfoPostModel[] newArray(int size) {
            // Returns an array of the requested size whose slots all start null.
            return new IciciQrInfoPostModel[size];
        }
    };

    /**
     * Uses the Java field names in the same order as IciciQrInfo's output. Apart from the class
     * name, logs of the two can be compared line by line.
     */
    @Override
    public String toString() {
        return "IciciQrInfoPostModel{" +
                "bank='" + bank + '\'' +
                ", denominationsCoins=" + denominationsCoins +
                ", denominations2000=" + denominations2000 +
                ", denominations500=" + denominations500 +
                ", denominations200=" + denominations200 +
                ", denominations100=" + denominations100 +
                ", denominations50=" + denominations50 +
                ", denominations20=" + denominations20 +
                ", denominations10=" + denominations10 +
                ", stopID='" + stopID + '\'' +
                ", divisionCode='" + divisionCode + '\'' +
                ", subCustCode='" + subCustCode + '\'' +
                ", depositSlipNumber='" + depositSlipNumber + '\'' +
                ", totalAmount=" + totalAmount +
                ", custCode='" + custCode + '\'' +
                ", hierarchyCode='" + hierarchyCode + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                '}';
    }

    /**
     * Arguments follow the Parcel sequence and the order of IciciQrInfo's constructor, so values
     * can be passed across position by position.
     */
    public IciciQrInfoPostModel(String bank, int denominationsCoins, int denominations2000, int denominations500, int denominations200, int denominations100, int denominations50, int denominations20, int denominations10, String stopID, String divisionCode, String subCustCode, String depositSlipNumber, double totalAmount, String custCode, String hierarchyCode, String accountNumber) {
        this.bank = bank;
        this.denominationsCoins = denominationsCoins;
        this.denominations2000 = denominations2000;
        this.denominations500 = denominations500;
        this.denominations200 = denominations200;
        this.denominations100 = denominations100;
        this.denominations50 = denominations50;
        this.denominations20 = denominations20;
        this.denominations10 = denominations10;
        this.stopID = stopID;
        this.divisionCode = divisionCode;
        this.subCustCode = subCustCode;
        this.depositSlipNumber = depositSlipNumber;
        this.totalAmount = totalAmount;
        this.custCode = custCode;
        this.hierarchyCode = hierarchyCode;
        this.accountNumber = accountNumber;
    }



    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBank() {
        return bank;
    }

    public String getCustCode() {
        return custCode;
    }

    public int getDenominations10() {
        return denominations10;
    }

    public int getDenominations100() {
        return denominations100;
    }

    public int getDenominations20() {
        return denominations20;
    }

    public int getDenominations200() {
        return denominations200;
    }

    public int getDenominations2000() {
        return denominations2000;
    }

    public int getDenominations50() {
        return denominations50;
    }

    public int getDenominations500() {
        return denominations500;
    }

    public int getDenominationsCoins() {
        return denominationsCoins;
    }

    public String getDepositSlipNumber() {
        return depositSlipNumber;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public String getHierarchyCode() {
        return hierarchyCode;
    }

    public String getStopID() {
        return stopID;
    }

    public String getSubCustCode() {
        return subCustCode;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public void setDenominations10(int denominations10) {
        this.denominations10 = denominations10;
    }

    public void setDenominations100(int denominations100) {
        this.denominations100 = denominations100;
    }

    public void setDenominations20(int denominations20) {
        this.denominations20 = denominations20;
    }

    public void setDenominations200(int denominations200) {
        this.denominations200 = denominations200;
    }

    public void setDenominations2000(int denominations2000) {
        this.denominations2000 = denominations2000;
    }

    public void setDenominations50(int denominations50) {
        this.denominations50 = denominations50;
    }

    public void setDenominations500(int denominations500) {
        this.denominations500 = denominations500;
    }

    public void setDenominationsCoins(int denominationsCoins) {
        this.denominationsCoins = denominationsCoins;
    }

    public void setDepositSlipNumber(String depositSlipNumber) {
        this.depositSlipNumber = depositSlipNumber;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public void setHierarchyCode(String hierarchyCode) {
        this.hierarchyCode = hierarchyCode;
    }

    public void setStopID(String stopID) {
        this.stopID = stopID;
    }

    public void setSubCustCode(String subCustCode) {
        this.subCustCode = subCustCode;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Leaves Strings null, counts 0 and totalAmount 0.0. Null Strings still survive a Parcel round
     * trip, because writeString accepts null and readString returns it.
     */
    public IciciQrInfoPostModel() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the written data holds no file descriptors, which fits because
        // only Strings, ints and a double are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not consulted. Every call writes the same seventeen values in the
        // fixed order that the Parcel constructor reads them.
        dest.writeString(bank);
        dest.writeInt(denominationsCoins);
        dest.writeInt(denominations2000);
        dest.writeInt(denominations500);
        dest.writeInt(denominations200);
        dest.writeInt(denominations100);
        dest.writeInt(denominations50);
        dest.writeInt(denominations20);
        dest.writeInt(denominations10);
        dest.writeString(stopID);
        dest.writeString(divisionCode);
        dest.writeString(subCustCode);
        dest.writeString(depositSlipNumber);
        // The only double in the sequence, placed between depositSlipNumber and custCode. Moving
        // it means moving the readDouble in the Parcel constructor too.
        dest.writeDouble(totalAmount);
        dest.writeString(custCode);
        dest.writeString(hierarchyCode);
        dest.writeString(accountNumber);
    }
}
