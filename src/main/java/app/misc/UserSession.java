package app.misc;

import java.io.Serializable;

/**
 * The signed-in member's profile, held in {@link AppUtils#session}. It is Serializable because
 * {@code Application} saves it in the instance state (key "USER") and restores it after the
 * process was killed. Every field starts empty, never null: screens call equals, trim and
 * startsWith on them before the profile has been loaded.
 */
public class UserSession implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The role as a number: 1 master admin, 2 white label, 3 master distributor, 4 distributor,
     * 5 retailer, 6 customer, 7 API user.
     */
    public String userType = "";

    /**
     * The member code shown to the user; its prefix is the role (MA, WL, MD, DT, RT, CT, AU, PT).
     */
    public String userCode = "";

    public String firstName = "";

    public String lastName = "";

    public String mobileNumber = "";

    public String email = "";

    public String birthDate = "";

    public String address = "";

    public String pincode = "";

    public String city = "";

    public String taluka = "";

    public String district = "";

    public String state = "";

    public String businessName = "";

    public String gstNumber = "";

    public String aadhaar = "";

    public String pan = "";

    /**
     * Image paths, relative to the image base URLs of ApiConfig.
     */
    public String photo = "";

    public String photoImage = "";

    public String aadharImage = "";

    public String aadharBackImage = "";

    public String panImage = "";

    /**
     * KYC states compared with ResultCodes.OK or "1".
     */
    public String kycStatus = "";

    public String pay2newEkycStatus = "";

    public String fingpayEkycStatus = "";

    public String merchantId = "";
}
