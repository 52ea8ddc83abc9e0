package app.banking.models;

import java.io.Serializable;

/**
 * One line of an AEPS mini statement.
 */
public final class StatementEntry implements Serializable {

    // Credit or debit
    public String type;
    public String amount;
    public String narration;

    public StatementEntry(String type, String amount, String narration) {
        this.type = type;
        this.amount = amount;
        this.narration = narration;
    }
}
