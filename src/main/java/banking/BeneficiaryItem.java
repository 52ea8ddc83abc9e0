/*
 * Holds one beneficiary's id, name, account number, IFSC code and bank name as public mutable
 * fields, and is Serializable so it can be put into an Intent or Bundle.
 */
package banking;

import java.io.Serializable;

/**
 * A DMT beneficiary of a remitter. The beneficiary list filters on toString().
 */
public final class BeneficiaryItem implements Serializable {

    public String beneficiaryId;
    public String name;
    public String accountNumber;
    public String ifscCode;
    public String bankName;

    public BeneficiaryItem(String beneficiaryId, String name, String accountNumber, String ifscCode, String bankName) {
        this.beneficiaryId = beneficiaryId;
        this.name = name;
        this.accountNumber = accountNumber;
        this.ifscCode = ifscCode;
        this.bankName = bankName;
    }

    @Override
    public String toString() {
        // Concatenation prints a null field as the text null, so a missing bankName gives the
        // name, the number and then null.
        return name + " " + accountNumber + " " + bankName;
    }
}
