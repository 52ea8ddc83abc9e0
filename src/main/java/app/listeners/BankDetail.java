package app.listeners;

import java.io.Serializable;

/**
 * A company bank account members can deposit to, as the bank details screen lists it.
 */
public final class BankDetail implements Serializable {

    public String bankName;
    public String accountNumber;
    public String accountHolder;
    public String accountType;
    public String branch;
    public String ifscCode;
    public String logo;

    public BankDetail(String bankName, String accountNumber, String accountHolder, String accountType, String branch, String ifscCode, String logo) {
        this.bankName = bankName;
        this.accountNumber = accountNumber;
        this.accountHolder = accountHolder;
        this.accountType = accountType;
        this.branch = branch;
        this.ifscCode = ifscCode;
        this.logo = logo;
    }
}
