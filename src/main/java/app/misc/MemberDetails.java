package app.misc;

import java.io.Serializable;

/**
 * A downline member as the member reports list them; passed on as "Details".
 */
public final class MemberDetails implements Serializable {

    // customer_id
    public String id;
    public String firstName;
    public String lastName;
    // customer_display_id
    public String displayId;
    public String businessName;
    public String mobileNumber;

    public MemberDetails(String id, String firstName, String lastName, String displayId, String businessName, String mobileNumber) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayId = displayId;
        this.businessName = businessName;
        this.mobileNumber = mobileNumber;
    }
}
