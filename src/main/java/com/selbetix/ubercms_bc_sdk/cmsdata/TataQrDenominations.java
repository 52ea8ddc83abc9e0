/*
 * Records how many currency notes of each face value make up an amount. It holds eleven counts,
 * for 2000, 1000, 500, 200, 100, 50, 20, 10, 5, 2 and 1, plus a total amount and a notes type. All
 * values come from the constructor or setters. Nothing links the total to the counts, so callers
 * must keep them consistent themselves. Unlike the other models in the package, it does not
 * implement Serializable.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class TataQrDenominations {

    /**
     * Each count is a boxed Integer, so null means never set and differs from 0; summing counts
     * with arithmetic unboxes them and throws NullPointerException on any null.
     */
    private Integer denominations2000;

    private Integer denominations500;

    private Integer denominations200;

    /**
     * Declared between the 200 and 100 counts; the constructor and toString use this same order.
     */
    private Integer denominations1000;

    private Integer denominations100;

    private Integer denominations50;

    private Integer denominations20;

    private Integer denominations10;

    private Integer denominations5;

    private Integer denominations2;

    private Integer denominations1;

    /**
     * Primitive double, so it reads 0.0 rather than null when never set.
     */
    private double totalAmount;

    /**
     * Any Integer is accepted; no set of note types is checked here.
     */
    private Integer notesType;

    /**
     * Parameters follow field order, not face value: 2000, 500, 200, 1000, 100, and so on. A
     * caller passing counts in strict descending order stores them in the wrong fields. For
     * example, three 1000 notes passed second land in denominations500. totalAmount is stored as
     * given: 2 of 500 plus 3 of 100 is 1300, but passing 1000 is kept without complaint.
     */
    public TataQrDenominations(Integer denominations2000, Integer denominations500, Integer denominations200, Integer denominations1000, Integer denominations100, Integer denominations50, Integer denominations20, Integer denominations10, Integer denominations5, Integer denominations2, Integer denominations1, double totalAmount, Integer notesType) {
        this.denominations2000 = denominations2000;
        this.denominations500 = denominations500;
        this.denominations200 = denominations200;
        this.denominations1000 = denominations1000;
        this.denominations100 = denominations100;
        this.denominations50 = denominations50;
        this.denominations20 = denominations20;
        this.denominations10 = denominations10;
        this.denominations5 = denominations5;
        this.denominations2 = denominations2;
        this.denominations1 = denominations1;
        this.totalAmount = totalAmount;
        this.notesType = notesType;
    }

    @Override
    public String toString() {
        // The output begins with the label GenericQrDenominations rather than this class's name,
        // so text searches over logs must match that label.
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

    /**
     * All counts and notesType start null, and totalAmount starts at 0.0.
     */
    public TataQrDenominations() {
    }

    public Integer getDenominations1() {
        return denominations1;
    }

    public Integer getDenominations10() {
        return denominations10;
    }

    public Integer getDenominations100() {
        return denominations100;
    }

    /**
     * Returns null, not 0, when no 1000 count was ever set.
     */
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

    /**
     * Returns 0.0 for an instance whose total was never assigned.
     */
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

    /**
     * Stores the count with no check for negative values.
     */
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

    /**
     * Only replaces the stored total; changing a count through its setter never updates this
     * value, and setting this value never changes the counts.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
