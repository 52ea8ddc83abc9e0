/*
 * Maps a JSON record onto Java fields through Gson's @SerializedName keys. The record holds a
 * bank, eight denomination counts including coins, several codes, a slip number, a total and an
 * account number. Gson fills the object when parsing and reads it when writing, while the
 * constructor and setters let code build one directly. No method checks that the counts and the
 * total agree. It also implements Serializable, so it can pass through Java object serialization.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class IciciQrInfo implements Serializable {
    /**
     * Gson reads and writes this field under the exact, case-sensitive key Bank, not bank. The
     * blank line below does not detach the annotation from its field.
     */
    @SerializedName("Bank")

    private String bank;

    /**
     * One count covers all coins together, whereas each value below has a field of its own.
     */
    @SerializedName("Denominations_coins")

    private int denominationsCoins;

    /**
     * Counts are ints, so a key missing from the JSON leaves the field at 0, the same as an
     * explicit zero.
     */
    @SerializedName("Denominations_2000")

    private int denominations2000;

    @SerializedName("Denominations_500")

    private int denominations500;

    @SerializedName("Denominations_200")

    private int denominations200;

    @SerializedName("Denominations_100")

    private int denominations100;

    @SerializedName("Denominations_50")

    private int denominations50;

    @SerializedName("Denominations_20")

    private int denominations20;

    @SerializedName("Denominations_10")

    private int denominations10;

    /**
     * String fields such as this one stay null when their key is absent from the JSON.
     */
    @SerializedName("StopID")

    private String stopID;

    @SerializedName("DivisionCode")

    private String divisionCode;

    @SerializedName("SubCustCode")

    private String subCustCode;

    @SerializedName("DepositSlipNumber")

    private String depositSlipNumber;

    /**
     * Kept apart from the counts and never recomputed. With Denominations_500 at 3 and
     * Denominations_100 at 2 the notes add up to 1700, yet whatever TotalAmount the JSON carries
     * is stored as it is.
     */
    @SerializedName("TotalAmount")

    private double totalAmount;

    @SerializedName("CustCode")

    private String custCode;

    @SerializedName("HierarchyCode")

    private String hierarchyCode;

    /**
     * Held as a String, so leading zeros and non-digit characters survive parsing.
     */
    @SerializedName("AccountNumber")

    private String accountNumber;

    /**
     * Arguments follow field order. The eight int counts sit next to each other, so passing them
     * in the wrong order compiles and stores counts under the wrong denominations.
     */
    public IciciQrInfo(String bank, int denominationsCoins, int denominations2000, int denominations500, int denominations200, int denominations100, int denominations50, int denominations20, int denominations10, String stopID, String divisionCode, String subCustCode, String depositSlipNumber, double totalAmount, String custCode, String hierarchyCode, String accountNumber) {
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

    /**
     * Labels values with the Java field names, not the JSON keys.
     */
    @Override
    public String toString() {
        return "IciciQrInfo{" +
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
     * Gson uses this no-arg constructor when parsing and then sets only the keys that are present.
     * For example, {"Denominations_500":3,"TotalAmount":1500.0} yields denominations500 = 3 and
     * totalAmount = 1500.0, with every other count 0 and every String null.
     */
    public IciciQrInfo() {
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
}
