/*
 * Pairs a day's date with its mini-statement lines; the constructor keeps the caller's list
 * itself, not a copy.
 */
package app.banking.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The mini-statement lines of one day.
 */
public final class StatementGroup implements Serializable {

    public String date;
    public ArrayList<StatementEntry> entries;

    public StatementGroup(String date, ArrayList<StatementEntry> entries) {
        this.date = date;
        this.entries = entries;
    }
}
