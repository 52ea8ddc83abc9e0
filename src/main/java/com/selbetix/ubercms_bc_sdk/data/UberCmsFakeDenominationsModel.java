/*
 * Carries the same fourteen fields as UberCmsDenominationsModel, in the same constructor order and
 * with matching getters and setters. The two classes share no supertype and nothing converts
 * between them, so copying one into the other means calling each getter and setter by hand. No
 * method here derives totalAmount from the counts or checks that they agree. The no-argument
 * constructor leaves every Integer count and notesType null and totalAmount at 0.0.
 */
package com.selbetix.ubercms_bc_sdk.data;

/**
 * Without equals or hashCode overrides, instances compare by identity, so two breakdowns with the
 * same counts are not equal.
 */
public class UberCmsFakeDenominationsModel {
    /**
     * A count separate from denominations1, denominations2 and denominations5, with no rule here
     * linking it to them.
     */
    private Integer denominationsCoins;
    private Integer denominations2000;
    private Integer denominations500;
    private Integer denominations200;
    private Integer denominations1000;
    private Integer denominations100;
    private Integer denominations50;
    private Integer denominations20;
    private Integer denominations10;
    /**
     * Primitive double, so it is 0.0 when unset while every count is null. Sums of decimal amounts
     * held in a double can carry rounding error, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double totalAmount;
    /**
     * Integer code that this class stores but never interprets.
     */
    private Integer notesType;
    private Integer denominations5;
    private Integer denominations2;
    private Integer denominations1;

    /**
     * The order is 2000, 500, 200, 1000, 100, 50, 20, 10, then totalAmount and notesType, then 5,
     * 2, 1, not descending by value. All counts share the Integer type, so arguments given in
     * value order compile but land in the wrong fields: the 1000 count would go into
     * denominations500 and the 500 count into denominations200.
     */
    public UberCmsFakeDenominationsModel(Integer denominationsCoins, Integer denominations2000, Integer denominations500, Integer denominations200, Integer denominations1000,
                                         Integer denominations100, Integer denominations50, Integer denominations20, Integer denominations10, double totalAmount, Integer notesType,
                                         Integer denominations5, Integer denominations2, Integer denominations1) {
        this.denominationsCoins = denominationsCoins;
        this.denominations2000 = denominations2000;
        this.denominations500 = denominations500;
        this.denominations200 = denominations200;
        this.denominations1000 = denominations1000;
        this.denominations100 = denominations100;
        this.denominations50 = denominations50;
        this.denominations20 = denominations20;
        this.denominations10 = denominations10;
        this.totalAmount = totalAmount;
        this.notesType = notesType;
        this.denominations5 = denominations5;
        this.denominations2 = denominations2;
        this.denominations1 = denominations1;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order. Null counts print as null, and
        // totalAmount prints with a decimal point, such as 250.0.
        return "UberCmsDenominationsModel{" +
                "denominationsCoins=" + denominationsCoins +
                ", denominations2000=" + denominations2000 +
                ", denominations500=" + denominations500 +
                ", denominations200=" + denominations200 +
                ", denominations1000=" + denominations1000 +
                ", denominations100=" + denominations100 +
                ", denominations50=" + denominations50 +
                ", denominations20=" + denominations20 +
                ", denominations10=" + denominations10 +
                ", totalAmount=" + totalAmount +
                ", notesType=" + notesType +
                ", denominations5=" + denominations5 +
                ", denominations2=" + denominations2 +
                ", denominations1=" + denominations1 +
                '}';
    }

    public UberCmsFakeDenominationsModel() {
    }

    /**
     * Returns the stored boxed count, possibly null. Unboxing a null into an int throws
     * NullPointerException, and this applies to each count getter below.
     */
    public Integer getDenominations1() {
        return denominations1;
    }

    public Integer getDenominations10() {
        return denominations10;
    }

    public Integer getDenominations100() {
        return denominations100;
    }

    public Integer getDenominations1000() {
        return denominations1000;
    }

    public Integer getDenominations2() {
        return denominations2;
    }

    public Integer getDenominations20() {
        return denominations20;
    }

    public Integer getDenominations200() {
        return denominations200;
    }

    public Integer getDenominations2000() {
        return denominations2000;
    }

    public Integer getDenominations5() {
        return denominations5;
    }

    public Integer getDenominations50() {
        return denominations50;
    }

    public Integer getDenominations500() {
        return denominations500;
    }

    public Integer getDenominationsCoins() {
        return denominationsCoins;
    }

    public Integer getNotesType() {
        return notesType;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setDenominations1(Integer denominations1) {
        this.denominations1 = denominations1;
    }

    public void setDenominations10(Integer denominations10) {
        this.denominations10 = denominations10;
    }

    public void setDenominations100(Integer denominations100) {
        this.denominations100 = denominations100;
    }

    public void setDenominations1000(Integer denominations1000) {
        this.denominations1000 = denominations1000;
    }

    public void setDenominations2(Integer denominations2) {
        this.denominations2 = denominations2;
    }

    public void setDenominations20(Integer denominations20) {
        this.denominations20 = denominations20;
    }

    public void setDenominations200(Integer denominations200) {
        this.denominations200 = denominations200;
    }

    public void setDenominations2000(Integer denominations2000) {
        this.denominations2000 = denominations2000;
    }

    public void setDenominations5(Integer denominations5) {
        this.denominations5 = denominations5;
    }

    public void setDenominations50(Integer denominations50) {
        this.denominations50 = denominations50;
    }

    public void setDenominations500(Integer denominations500) {
        this.denominations500 = denominations500;
    }

    public void setDenominationsCoins(Integer denominationsCoins) {
        this.denominationsCoins = denominationsCoins;
    }

    public void setNotesType(Integer notesType) {
        this.notesType = notesType;
    }

    /**
     * Accepts any value, including one that disagrees with the counts, since no check is made.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
