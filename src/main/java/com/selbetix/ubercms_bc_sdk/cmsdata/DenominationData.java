/*
 * Holds one row of a count: a denomination label, how many of it were counted and a total, with
 * getters, setters and a toString.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class DenominationData {
    private String denomination;
    private int count;
    /**
     * The total is stored as given and never computed. The denomination is text, so nothing
     * multiplies it by count; a row of "500", 4, 1500.0 is kept unchanged even though 500 × 4 =
     * 2000.
     */
    private double total;

    public DenominationData(String denomination, int count, double total) {
        this.denomination = denomination;
        this.count = count;
        this.total = total;
    }

    public DenominationData() {
    }

    public int getCount() {
        return count;
    }

    public String getDenomination() {
        return denomination;
    }

    public double getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // Unlike the other String fields in these models, the denomination is printed without
        // quotes.
        return "DenominationData{" +
                "denomination=" + denomination +
                ", count=" + count +
                ", total=" + total +
                '}';
    }
}
