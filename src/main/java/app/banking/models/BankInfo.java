package app.banking.models;

import java.io.Serializable;

/**
 * A bank as the banking screens list it. The AEPS screens know a bank by its IIN; the beneficiary
 * forms know it by its IFSC prefix and, for DMT, the server bank id. The name is what the drop-
 * downs show.
 */
public final class BankInfo implements Serializable {

    public String name;
    // AEPS issuer identification number; null for beneficiary banks
    public String iin;
    // IFSC (global or branch) filled in when the bank is picked; null for AEPS banks
    public String ifsc;
    // Server id of the bank for DMT beneficiaries; null otherwise
    public String bankId;

    public BankInfo(String name, String iin) {
        this.name = name;
        this.iin = iin;
        this.ifsc = null;
        this.bankId = null;
    }

    public BankInfo(String name, String ifsc, String bankId) {
        this.name = name;
        this.ifsc = ifsc;
        this.bankId = bankId;
        this.iin = null;
    }

    @Override
    public String toString() {
        return name;
    }
}
