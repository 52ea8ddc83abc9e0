package app.banking.models;

import java.io.Serializable;

/**
 * A bank account the member settles AEPS money to. verified is "1" once the account has been
 * verified.
 */
public final class Beneficiary implements Serializable {

    public String id;
    // Account holder name
    public String name;
    public String accountNumber;
    public String ifsc;
    public String bankName;
    public String verified;

    public Beneficiary(String id, String name, String accountNumber, String ifsc, String bankName, String verified) {
        this.id = id;
        this.name = name;
        this.accountNumber = accountNumber;
        this.ifsc = ifsc;
        this.bankName = bankName;
        this.verified = verified;
    }
}
