package app.misc;

import app.listeners2.ApiConfig;

/**
 * Every server address the app uses, one constant per name the screens use, all built on
 * ApiConfig.BASE_URL (the one setting that points at the server). Two names share a value only
 * where the callers show they are one endpoint (the same parameters and the same reply).
 */
public abstract class ApiUrls {

    public static final String BASE_URL = ApiConfig.BASE_URL;

    // Image prefixes: the server hands out image file names, all served under one folder.
    public static final String IMAGE_BASE_URL = ApiConfig.IMAGE_BASE_URL;
    /**
     * Each image alias from here down holds the very same string, so a caller that appends a file
     * name gets one address whichever name it uses: "logo.png" becomes BASE_URL +
     * "images/logo.png".
     */
    public static final String imageBaseUrl = IMAGE_BASE_URL;
    public static final String imageUrl = IMAGE_BASE_URL;
    public static final String OPERATOR_IMAGE_URL = IMAGE_BASE_URL;
    public static final String OPERATOR_ICON_URL = IMAGE_BASE_URL;
    public static final String OPERATOR_IMAGE_PATH = IMAGE_BASE_URL;
    public static final String ICON_BASE_URL = IMAGE_BASE_URL;
    public static final String url_operator_logo = IMAGE_BASE_URL;
    public static final String SERVICE_IMAGE_PATH = IMAGE_BASE_URL;
    public static final String BANK_LOGO_URL = IMAGE_BASE_URL;
    /**
     * LOOKUP_LOGO_URL is also only the shared folder; no lookup-specific segment is added to it.
     */
    public static final String LOOKUP_LOGO_URL = IMAGE_BASE_URL;

    // Endpoints.
    public static final String ACCOUNT_VERIFY_URL = BASE_URL + "api/account-verify";
    /**
     * The three activation constants are separate paths for the charges, the request and its
     * status, not one endpoint told apart by parameters.
     */
    public static final String ACTIVATION_CHARGES = BASE_URL + "api/activation-charges";
    public static final String ACTIVATION_REQUEST = BASE_URL + "api/activation-request";
    public static final String ACTIVATION_STATUS = BASE_URL + "api/activation-status";
    public static final String ADD_BANK = BASE_URL + "api/add-bank";
    public static final String ADD_BENEFICIARY_URL = BASE_URL + "api/add-beneficiary";
    public static final String ADD_MONEY_REQUEST = BASE_URL + "api/add-money-request";
    public static final String ADD_MONEY_UPI = BASE_URL + "api/add-money-upi";
    public static final String AEPS_INSTRUCTIONS = BASE_URL + "api/aeps-instructions";
    public static final String AEPS_LOGIN = BASE_URL + "api/aeps-login";
    public static final String appBackgroundUrl = BASE_URL + "api/app-background";
    public static final String appForegroundUrl = BASE_URL + "api/app-foreground";
    /**
     * BANK_DETAILS, BANK_LIST and BANK_LIST_URL are three different paths; BANK_LIST
     * ("api/bank-list") and BANK_LIST_URL ("api/banks") are not aliases of each other despite
     * their names.
     */
    public static final String BANK_DETAILS = BASE_URL + "api/bank-details";
    public static final String BANK_LIST = BASE_URL + "api/bank-list";
    public static final String BANK_LIST_URL = BASE_URL + "api/banks";
    public static final String BENEFICIARIES_URL = BASE_URL + "api/beneficiaries";
    public static final String BILL_FETCH_URL = BASE_URL + "api/bill-fetch";
    public static final String BILLING_UNITS = BASE_URL + "api/billing-units";
    public static final String BOX_URL = BASE_URL + "api/box";
    public static final String CHANGE_PASSWORD = BASE_URL + "api/change-password";
    public static final String CHANGE_PIN = BASE_URL + "api/change-pin";
    public static final String CHARGES_URL = BASE_URL + "api/charges";
    public static final String CHECK_EMAIL = BASE_URL + "api/check-email";
    /**
     * CHECK_MOBILE ("api/check-mobile") and MOBILE_CHECK further down ("api/mobile-check") are
     * distinct endpoints, so swapping one name for the other changes the server call.
     */
    public static final String CHECK_MOBILE = BASE_URL + "api/check-mobile";
    public static final String CMS_CREDENTIALS = BASE_URL + "api/cms-credentials";
    public static final String CMS_ONBOARDING = BASE_URL + "api/cms-onboarding";
    public static final String cmsReport = BASE_URL + "api/cms-report";
    public static final String CREATE_COMPLAINT = BASE_URL + "api/create-complaint";
    public static final String CUSTOMER_BANKS = BASE_URL + "api/customer-banks";
    public static final String DELETE_AEPS_BENEFICIARY = BASE_URL + "api/delete-aeps-beneficiary";
    public static final String DISPUTE_LIST = BASE_URL + "api/dispute-list";
    /**
     * These DMT balance and summary paths are separate from WALLET_BALANCE and WALLET_SUMMARY near
     * the end of the list.
     */
    public static final String DMT_BALANCE = BASE_URL + "api/dmt-balance";
    public static final String DMT_MEMBER_LIST = BASE_URL + "api/dmt-member-list";
    public static final String DMT_TRANSACTION_HISTORY = BASE_URL + "api/dmt-transaction-history";
    public static final String DMT_WALLET_SUMMARY = BASE_URL + "api/dmt-wallet-summary";
    public static final String dmtUrl = BASE_URL + "api/dmt";
    public static final String DTH_CUSTOMER_CARE = BASE_URL + "api/dth-customer-care";
    public static final String DTH_INFO_URL = BASE_URL + "api/dth-info";
    public static final String DTH_PLANS = BASE_URL + "api/dth-plans";
    public static final String DTH_WRONG_RECHARGE = BASE_URL + "api/dth-wrong-recharge";
    public static final String DTH_WRONG_RECHARGE_LIST = BASE_URL + "api/dth-wrong-recharge-list";
    public static final String EDIT_PACKAGE_URL = BASE_URL + "api/edit-package";
    public static final String EKYC_REQUEST = BASE_URL + "api/ekyc-request";
    public static final String EKYC_VERIFY_OTP = BASE_URL + "api/ekyc-verify-otp";
    /**
     * EMAIL_OTP ("api/email-otp") and SEND_EMAIL_OTP ("api/send-email-otp") are two different
     * paths.
     */
    public static final String EMAIL_OTP = BASE_URL + "api/email-otp";
    public static final String emailLogin = BASE_URL + "api/email-login";
    public static final String FETCH_BANKS_URL = BASE_URL + "api/fetch-banks";
    public static final String FETCH_BENEFICIARIES_URL = BASE_URL + "api/fetch-beneficiaries";
    public static final String FINGERPRINT_LOGIN = BASE_URL + "api/fingerprint-login";
    public static final String FINGPAY_EKYC = BASE_URL + "api/fingpay-ekyc";
    public static final String FINGPAY_SEND_OTP = BASE_URL + "api/fingpay-send-otp";
    public static final String FINGPAY_VERIFY_OTP = BASE_URL + "api/fingpay-verify-otp";
    public static final String FORGOT_PIN = BASE_URL + "api/forgot-pin";
    public static final String FROM_BANKS = BASE_URL + "api/from-banks";
    public static final String FUND_REQUEST_LOCK = BASE_URL + "api/fund-request-lock";
    public static final String FUND_REQUEST_SETTINGS = BASE_URL + "api/fund-request-settings";
    public static final String FUND_REQUEST_SUMMARY = BASE_URL + "api/fund-request-summary";
    public static final String GENERATE_REMARK = BASE_URL + "api/generate-remark";
    public static final String GET_PACKAGE_DETAILS = BASE_URL + "api/get-package-details";
    public static final String GET_RETAILER_DETAILS = BASE_URL + "api/get-retailer-details";
    public static final String homeRequestUrl = BASE_URL + "api/home-request";
    public static final String initUrl = BASE_URL + "api/init";
    public static final String INTERNAL_TRANSFER_REPORT = BASE_URL + "api/internal-transfer-report";
    public static final String ISSUE_LIST = BASE_URL + "api/issue-list";
    /**
     * Also reached as login and NO_AUTH_URL below, so editing this path moves all three, including
     * the request branch that keeps the form's own password field.
     */
    public static final String LOGIN = BASE_URL + "api/login";
    public static final String LOGOUT_URL = BASE_URL + "api/logout";
    public static final String MARK_TRANSACTION_PAID = BASE_URL + "api/mark-transaction-paid";
    public static final String MEMBER_CREDIT_DEBIT = BASE_URL + "api/member-credit-debit";
    public static final String MEMBER_LIST = BASE_URL + "api/member-list";
    public static final String MEMBER_PROFIT_REPORT = BASE_URL + "api/member-profit-report";
    public static final String MEMBER_REGISTRATION = BASE_URL + "api/member-registration";
    /**
     * MEMBER_TRANSACTION_HISTORY and memberTransactionHistory on the next line differ only in case
     * but hold different paths: "api/member-transaction-history" here,
     * "api/member-transaction-details" there.
     */
    public static final String MEMBER_TRANSACTION_HISTORY = BASE_URL + "api/member-transaction-history";
    public static final String memberTransactionHistory = BASE_URL + "api/member-transaction-details";
    public static final String MOBILE_CHECK = BASE_URL + "api/mobile-check";
    public static final String MOBILE_PLANS = BASE_URL + "api/mobile-plans";
    public static final String MY_COMMISSION = BASE_URL + "api/my-commission";
    public static final String myEarning = BASE_URL + "api/my-earning";
    public static final String OPERATOR_INFO_URL = BASE_URL + "api/operator-info";
    public static final String OPERATOR_LIST = BASE_URL + "api/operator-list";
    public static final String OPERATOR_LOOKUP = BASE_URL + "api/operator-lookup";
    public static final String operatorDetailUrl = BASE_URL + "api/operator-detail";
    public static final String OPERATORS = BASE_URL + "api/operators";
    public static final String OPERATORS_BY_SERVICE = BASE_URL + "api/operators-by-service";
    /**
     * OPERATORS_URL points to "api/dth-operators", not to the "api/operators" path that OPERATORS
     * holds.
     */
    public static final String OPERATORS_URL = BASE_URL + "api/dth-operators";
    public static final String OTT_PLANS = BASE_URL + "api/ott-plans";
    public static final String PACKAGES = BASE_URL + "api/packages";
    /**
     * The name carries no verb, but the path is the delete endpoint, so any caller using it
     * removes a beneficiary.
     */
    public static final String PAY2NEW_DMT_BENEFICIARY_URL = BASE_URL + "api/dmt-beneficiary-delete";
    public static final String PINCODE_LOOKUP = BASE_URL + "api/pincode-lookup";
    public static final String planDetailUrl = BASE_URL + "api/plan-detail";
    public static final String PLANS_URL = BASE_URL + "api/plans";
    public static final String PROFILE_URL = BASE_URL + "api/profile";
    public static final String PROMOCODES = BASE_URL + "api/promocodes";
    public static final String qrCollectionPagedUrl = BASE_URL + "api/qr-collection-paged";
    public static final String qrCollectionUrl = BASE_URL + "api/qr-collection";
    public static final String RECENT_RECHARGES = BASE_URL + "api/recent-recharges";
    public static final String RECHARGE_REPORT = BASE_URL + "api/recharge-report";
    public static final String RECHARGE_URL = BASE_URL + "api/recharge";
    public static final String REFER_DETAILS = BASE_URL + "api/refer-details";
    /**
     * REGISTER, registerUrl, REGISTRATION_URL and MEMBER_REGISTRATION above are four distinct
     * paths, so which registration endpoint a screen hits depends only on the name it uses.
     */
    public static final String REGISTER = BASE_URL + "api/register";
    public static final String registerUrl = BASE_URL + "api/member-register";
    public static final String REGISTRATION_URL = BASE_URL + "api/registration";
    public static final String REMITTER_REGISTRATION = BASE_URL + "api/remitter-registration";
    public static final String RETAILER_TRANSFER = BASE_URL + "api/retailer-transfer";
    public static final String REWARDS = BASE_URL + "api/rewards";
    public static final String SAVE_PACKAGE = BASE_URL + "api/save-package";
    public static final String SEND_EMAIL_OTP = BASE_URL + "api/send-email-otp";
    public static final String SEND_FUND_REQUEST = BASE_URL + "api/send-fund-request";
    public static final String sendOtpUrl = BASE_URL + "api/send-otp";
    public static final String SERVICE_DETAILS_URL = BASE_URL + "api/service-details";
    public static final String SERVICE_REQUEST = BASE_URL + "api/service-request";
    public static final String SET_PASSWORD = BASE_URL + "api/set-password";
    public static final String SET_TOP_BOXES = BASE_URL + "api/set-top-boxes";
    public static final String SETTLEMENT_TRANSFER = BASE_URL + "api/settlement-transfer";
    public static final String SETTLEMENT_URL = BASE_URL + "api/settlement";
    public static final String STATES = BASE_URL + "api/states";
    /**
     * SUPPORT ("api/support") and supportUrl ("api/support-request") are two endpoints, not an
     * upper- and lower-case spelling of one.
     */
    public static final String SUPPORT = BASE_URL + "api/support";
    public static final String supportUrl = BASE_URL + "api/support-request";
    public static final String TO_BANKS = BASE_URL + "api/to-banks";
    /**
     * todaysSalesReport and todaysSaleUrl name different paths, "api/todays-sales-report" and
     * "api/todays-sale".
     */
    public static final String todaysSalesReport = BASE_URL + "api/todays-sales-report";
    public static final String todaysSaleUrl = BASE_URL + "api/todays-sale";
    /**
     * TRANSACTION is the AEPS transaction path, while TRANSACTION_URL two lines down is the
     * fingpay one; they are not interchangeable.
     */
    public static final String TRANSACTION = BASE_URL + "api/aeps-transaction";
    /**
     * TRANSACTION_HISTORY ("api/transaction-history") and transactionHistory ("api/transactions")
     * differ in path as well as case, and neither equals transactionReportUrl.
     */
    public static final String TRANSACTION_HISTORY = BASE_URL + "api/transaction-history";
    public static final String TRANSACTION_URL = BASE_URL + "api/fingpay-transaction";
    public static final String transactionHistory = BASE_URL + "api/transactions";
    public static final String transactionReportUrl = BASE_URL + "api/transaction-report";
    /**
     * TRANSFER_URL ("api/transfer") and transferUrl ("api/fund-transfer") are separate fields
     * because Java names are case-sensitive, and their paths differ too.
     */
    public static final String TRANSFER_URL = BASE_URL + "api/transfer";
    public static final String transferUrl = BASE_URL + "api/fund-transfer";
    public static final String UPDATE_PROFILE = BASE_URL + "api/update-profile";
    public static final String UPI_APPS = BASE_URL + "api/upi-apps";
    public static final String UPI_BANK_DETAILS = BASE_URL + "api/upi-bank-details";
    public static final String url_access_codes = BASE_URL + "api/access-codes";
    public static final String url_all_circles = BASE_URL + "api/all-circles";
    public static final String USER_PROFILE = BASE_URL + "api/user-profile";
    public static final String VALIDATE_CUSTOMER = BASE_URL + "api/validate-customer";
    public static final String VALIDATE_PROMOCODE = BASE_URL + "api/validate-promocode";
    public static final String VALIDATE_TRANSACTION = BASE_URL + "api/validate-transaction";
    /**
     * VERIFY_ACCOUNT ("api/verify-account") is not the endpoint that VERIFY_URL aliases; that one
     * is ACCOUNT_VERIFY_URL ("api/account-verify").
     */
    public static final String VERIFY_ACCOUNT = BASE_URL + "api/verify-account";
    public static final String VERIFY_OTP = BASE_URL + "api/verify-otp";
    /**
     * DEFAULT_TOKEN_URL below aliases this path, so the request branch that sends the customer id
     * and stored password follows any change made here.
     */
    public static final String VERIFY_PIN = BASE_URL + "api/verify-pin";
    public static final String VIP_NUMBERS = BASE_URL + "api/vip-numbers";
    public static final String WALLET_BALANCE = BASE_URL + "api/wallet-balance";
    public static final String WALLET_SUMMARY = BASE_URL + "api/wallet-summary";
    public static final String WALLET_TOPUP = BASE_URL + "api/wallet-topup";
    public static final String WHATSAPP_SUPPORT = BASE_URL + "api/whatsapp-support";

    /** MainActivity's stored-credentials login sends the same fields as LoginActivity's. */
    public static final String login = LOGIN;
    /** Pay2NewDMT's verification-charge call is Pay2NewDMTAddBeneficiary's (no params, same reply). */
    public static final String VERIFY_URL = ACCOUNT_VERIFY_URL;

    /**
     * HashedPostRequest sends the request to this endpoint with token "2020", no customer id and
     * no stored password: the password login, the one request whose own "password" field the
     * stored one must not replace.
     */
    public static final String NO_AUTH_URL = LOGIN;
    /**
     * HashedPostRequest sends the request to this endpoint with token "2020" but with the
     * customer id and stored password: the PIN check, which hands out the session token.
     */
    public static final String DEFAULT_TOKEN_URL = VERIFY_PIN;
}
