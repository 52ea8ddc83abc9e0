/*
 * Holds one saved bank account as a Serializable record of nine public strings, all set by the
 * constructor and open to change afterwards.
 */
package app.misc;

import java.io.Serializable;

/**
 * A bank account the member has saved for settlements; AddBank edits it ("Bank").
 */
public final class BankAccountItem implements Serializable {

    public String id;
    public String accountHolderName;
    public String bankId;
    public String bankName;
    public String accountType;
    public String accountNumber;
    public String ifsc;
    public String branch;
    public String mobileNumber;

    /**
     * All nine parameters are strings in field order, so swapped arguments still compile; callers
     * must keep this order.
     */
    public BankAccountItem(String id, String accountHolderName, String bankId, String bankName, String accountType, String accountNumber, String ifsc, String branch, String mobileNumber) {
        this.id = id;
        this.accountHolderName = accountHolderName;
        this.bankId = bankId;
        this.bankName = bankName;
        this.accountType = accountType;
        this.accountNumber = accountNumber;
        this.ifsc = ifsc;
        this.branch = branch;
        this.mobileNumber = mobileNumber;
    }
}
