package settingsui;

import java.io.Serializable;

/**
 * A downline member the logged-in member can move funds to: who it is, its wallet balance and the
 * commission the transfer carries (commissionType, commission, isPercent).
 */
public final class Member implements Serializable {

    public String id;
    public String firstName;
    public String lastName;
    public String balance;
    public String displayId;
    public String businessName;
    public String commissionType;
    public String commission;
    public String isPercent;
    public String mobileNumber;

    public Member(String id, String firstName, String lastName, String balance, String displayId, String businessName, String commissionType, String commission, String isPercent, String mobileNumber) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.balance = balance;
        this.displayId = displayId;
        this.businessName = businessName;
        this.commissionType = commissionType;
        this.commission = commission;
        this.isPercent = isPercent;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public String toString() {
        return firstName + " " + lastName + " (" + displayId + ")";
    }
}
