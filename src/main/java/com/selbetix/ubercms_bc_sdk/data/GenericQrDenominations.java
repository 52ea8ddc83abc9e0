/*
 * Carries counts of currency notes or coins per face value, a separately stored total, and a notes
 * type, as a bean that setters fill and getters and toString read back. Nothing links the counts
 * to the total, so callers must keep them consistent themselves.
 */
package com.selbetix.ubercms_bc_sdk.data;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so Java computes one from the class shape.
 * Adding, removing or retyping a field changes it, and objects serialized under the earlier shape
 * then fail to deserialize.
 */
public class GenericQrDenominations implements Serializable {
    /**
     * Counts are boxed Integers and stay null until set. Unboxing a getter result, as in int n =
     * getDenominations2000(), throws a NullPointerException when nothing was set.
     */
    private Integer denominations2000;
    private Integer denominations500;
    private Integer denominations200;
    private Integer denominations1000;
    private Integer denominations100;
    private Integer denominations50;
    private Integer denominations20;
    private Integer denominations10;
    private Integer denominations5;
    private Integer denominations2;
    private Integer denominations1;
    /**
     * This is a primitive and defaults to 0.0, and it is never computed from the counts. Setting
     * denominations500 to 2 leaves totalAmount at 0.0 until setTotalAmount is called.
     */
    private double totalAmount;
    /**
     * Stored as given, with no validation and no defined set of values in this class, and null
     * until set.
     */
    private Integer notesType;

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

    public void setNotesType(Integer notesType) {
        this.notesType = notesType;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public String toString() {
        // Lists fields in declaration order, so 1000 appears after 200, not by face value. Unset
        // counts print as "null".
        return "GenericQrDenominations{" +
                "denominations2000=" + denominations2000 +
                ", denominations500=" + denominations500 +
                ", denominations200=" + denominations200 +
                ", denominations1000=" + denominations1000 +
                ", denominations100=" + denominations100 +
                ", denominations50=" + denominations50 +
                ", denominations20=" + denominations20 +
                ", denominations10=" + denominations10 +
                ", denominations5=" + denominations5 +
                ", denominations2=" + denominations2 +
                ", denominations1=" + denominations1 +
                ", totalAmount=" + totalAmount +
                ", notesType=" + notesType +
                '}';
    }
}
