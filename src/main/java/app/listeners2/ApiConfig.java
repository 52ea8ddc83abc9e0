package app.listeners2;

/**
 * The app's server settings, written once. Every address is built on BASE_URL, which comes from the
 * one setting "asfinpe.server" (a system property) and defaults to the server replacement on this
 * machine; ApiUrls builds its endpoints on it too. The key and the security token are the contract
 * with that server: it decrypts the "data" field with encryptionKey and checks securityToken.
 */
public abstract class ApiConfig {

    /** Root of every request and image address; ends with "/". */
    public static final String BASE_URL = System.getProperty("asfinpe.server", "http://127.0.0.1:8086/");

    /** AES key of AppUtils.encrypt/decrypt; must be 16, 24 or 32 characters long. */
    public static final String encryptionKey = "a5f1nPe7Kx2Qm9Rt4Vw8Yz3Bc6Dh0Jl1";

    /** Sent as "securityToken" in every request body. */
    public static final String SECURITY_TOKEN = "asfinpe-app-7f3c91d2";
    public static final String securityToken = SECURITY_TOKEN;

    /** The public-IP lookup (ApiCallTask kind 25): answers the caller's address as plain text. */
    public static final String IP_LOOKUP_URL = BASE_URL + "checkip";

    /** Every image the server hands out by file name lives under this prefix. */
    public static final String IMAGE_BASE_URL = BASE_URL + "images/";
    public static final String IMAGE_URL = IMAGE_BASE_URL;
    public static final String APP_LOGO_URL = IMAGE_BASE_URL;
    public static final String PLAN_IMAGE_URL = IMAGE_BASE_URL;
    public static final String PROFILE_IMAGE_PATH = IMAGE_BASE_URL;
    public static final String photoBaseUrl = IMAGE_BASE_URL;

    /** Prefix of the Firebase dynamic links made for referrals. */
    public static final String DYNAMIC_LINK_PREFIX = BASE_URL + "link";

    public static final String privacyPolicyUrl = BASE_URL + "privacy-policy";
    public static final String termsAndConditionsUrl = BASE_URL + "terms-and-conditions";
}
