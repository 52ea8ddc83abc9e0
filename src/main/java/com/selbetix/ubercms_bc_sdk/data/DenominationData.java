/*
 * Holds one denomination line (a denomination label, a count and a total), each of which can be
 * set on its own through setters or together through the constructor.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class DenominationData {
    private String denomination;
    private int count;
    /**
     * total is stored, not computed. Setting count from 2 to 3 leaves total at its old value, so
     * callers must keep count and total consistent themselves.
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
        // Unlike the other models, the denomination string is printed without quotes.
        return "DenominationData{" +
                "denomination=" + denomination +
                ", count=" + count +
                ", total=" + total +
                '}';
    }}
