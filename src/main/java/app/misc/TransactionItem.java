package app.misc;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One wallet ledger line: when, how much came in or went out, the balance after it, the narration
 * and the transaction type. Recharge lines also carry the recharged number.
 */
public final class TransactionItem implements Serializable {

    public String date;
    public BigDecimal credit;
    public BigDecimal debit;
    // Wallet balance after this line
    public BigDecimal balance;
    public String narration;
    public String transactionType;
    // Recharged number, or null when the line has none
    public String number;

    public TransactionItem(String date, BigDecimal credit, BigDecimal debit, BigDecimal balance, String narration, String transactionType, String number) {
        this.date = date;
        this.credit = credit;
        this.debit = debit;
        this.balance = balance;
        this.narration = narration;
        this.transactionType = transactionType;
        this.number = number;
    }

    public TransactionItem(String date, BigDecimal credit, BigDecimal debit, BigDecimal balance, String narration, String transactionType) {
        this.date = date;
        this.credit = credit;
        this.debit = debit;
        this.balance = balance;
        this.narration = narration;
        this.transactionType = transactionType;
        this.number = null;
    }
}
