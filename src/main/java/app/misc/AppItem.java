package app.misc;

import java.io.Serializable;

/**
 * A UPI app the member can add money with, and the company bank account that receives the payment:
 * id is the customer bank id sent as to_bank, payeeName the account holder name.
 */
public final class AppItem implements Serializable {

    public String name;
    public String logo;
    public String packageName;
    public String upiId;
    // customer_bank_id
    public String id;
    public String bankName;
    // Account holder name shown as the payee
    public String payeeName;

    public AppItem(String name, String logo, String packageName, String upiId, String id, String bankName, String payeeName) {
        this.name = name;
        this.logo = logo;
        this.packageName = packageName;
        this.upiId = upiId;
        this.id = id;
        this.bankName = bankName;
        this.payeeName = payeeName;
    }
}
