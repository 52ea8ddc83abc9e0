/*
 * Builds the absolute HTTP endpoint addresses the SDK calls by joining one server base (read once,
 * when the class is initialised) with fixed relative paths. Each getter concatenates the base and
 * one path at call time and returns a new string, so callers never assemble URLs themselves. Two
 * getters also append caller-supplied path segments unchanged, with no encoding. The class holds
 * no instance state, and the only shared values are the static path strings, some of which are not
 * final and can be reassigned at runtime.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class FingPayUtils {

    /**
     * baseUrl, baseCmsUrl and baseCmsuatUrl hold the same value: the app's server (system property
     * asfinpe.server) followed by "corporateservice/". Only getSessionCheckUrl reads baseUrl.
     */
    public static final String baseUrl = System.getProperty("asfinpe.server", "http://127.0.0.1:8086/") + "corporateservice/";
    public static final String baseCmsUrl = baseUrl;

    /**
     * Read only by getIciciQrTestUrl, which gives the cashDeposit path rather than the dropCash
     * path of iciciQrPostUrlTag.
     */
    public static final String icicQrUrlTag = "api/uber/cms/bcCashDeposition/cashDeposit";
    /**
     * Ends with "/" because getCmsHistoryUrl appends the start date directly after it, followed by
     * two more slash-separated segments.
     */
    public static final String cmsHistoryUrlTag = "api/uber/cms/collectCashV2/date/";

    public static final String pendingreqUrlTag = "api/uber/cms/bc/pending/requests";
    public static final String refUrlTag = "api/uber/cms/validate/request";
    public static final String amulReqUrlTag = "api/uber/cms/agent/request/v2";
    public static final String midlandReqUrlTag = "api/uber/cms/agent/request/v3";
    public static final String muthootPostPaymentUrlTag = "api/uber/cms/postPayment/v3";
    public static final String muthootPaymentUrlTag = "api/uber/cms/postPayment/initiate/v2";
    /**
     * Holds the same path as midlandReqUrlTag, so getMuthootReqUrl and getMidlandReqUrl return
     * identical URLs. Changing one constant does not change the other.
     */
    public static final String muthootReqUrlTag = "api/uber/cms/agent/request/v3";
    /**
     * Holds the same path as muthootPostPaymentUrlTag, and amulPaymentUrlTag below matches
     * muthootPaymentUrlTag, so the two flows share endpoints while keeping separate constants.
     */
    public static final String amulPostPaymentUrlTag = "api/uber/cms/postPayment/v3";
    public static final String amulPaymentUrlTag = "api/uber/cms/postPayment/initiate/v2";
    public static final String bcReqUrlTag = "api/uber/cms/collectCash/bcRequest/v2";
    public static final String confirmUrlTag = "api/uber/cms/bc/confirmation";
    public static final String devRegUrlTag = "api/posdevice/saveDeviceInfo";
    /**
     * Ends with "/" so that getSamastaDemandDataUrl can append an id as the last path segment.
     */
    public static final String samastaDemandDataUrlTag = "api/uber/cms/samasta/demand/data/";
    public static final String samastaPostPaymentUrlTag = "api/uber/cms/customer/cashdrop/postPayment";
    public static final String samastaCustUrltag = "api/services/agent/request/v3";
    public static final String samastaPaymentUrlTag = "api/uber/cms/customer/cashdrop/initiate/payment";

    /**
     * Not final, so any code can reassign it, and getSvatantraGrpNewUrl reads whatever value it
     * holds at the moment of the call. The same applies to svatantraGrpUrlTag and
     * svatantraPaymentUrlTag.
     */
    public static String svatantraGrpNewUrlTag = "api/uber/cms/svatantra/demand/fetch";
    public static String svatantraGrpUrlTag = "api/uber/cms/svatantra/customerRequest";
    public static final String svatantraPostPaymentUrlTag = "api/uber/cms/svatantra/postPayment/v2";
    public static String svatantraPaymentUrlTag = "api/uber/cms/svatantra/initiate/payment";

    public static final String samastaPostPaymentNewUrlTag = "api/cms/customer/postPayment";
    public static final String sendMahindraUrlTag = "api/uber/cms/bajaj/sendOtp";
    public static final String sendOtpUrlTag = "api/uber/cms/bajaj/postPayment/initiate";
    public static final String bajajCustReqUrlTag = "api/uber/cms/bajaj/customerRequest";
    public static final String iciciQrPostUrlTag = "api/uber/cms/dropCash/Icici";
    public static final String iciciQrConfirmUrlTag = "api/uber/cms/dropCash/Icici/ConfirmQR";
    public static final String resendOtpUrlCmsTag = "api/uber/cms/cmsResendOtp";

    public static final String updatesUrlTag = "api/apk/version/data/";
    public static final String appSessionCheckerTag = "auth/authenticate/sessionCheck";

    public static final String bajajCorpAgentRequestUrlTag = "api/uber/cms/bajaj/agentRequest";
    public static final String bajajCorpPostPaymentUrlTag = "api/uber/cms/bajaj/postPayment/v2";
    public static final String bajajCustPostPaymentUrlTag = "api/uber/cms/bajaj/customer/postPayment/v2";


    public static final String samastaPaymentNewUrlTag = "api/cms/customer/initiate/payment";

    public static final String baseCmsuatUrl = baseUrl;


    public static final String loginUrlTag = "auth/authenticate/login/cms/uber";
    public static final String historyUrlTag = "api/uber/cms/bc/history";
    public static final String locatorUrlTag = "api/locator/getBc";
    public static final String denominationsUrlTag = "api/uber/cms/add/denominations";
    public static final String amountUrlTag = "api/uber/cms/collectCash/amountDropped";

    public static final String detailsUrlTag = "api/uber/cms/postPayment";

    public static final String corpMasterUrlTag = "api/uber/cms/corporates";
    // api urls for svatantra groups
    public static String svatantraAgentUrlTag = "api/services/svatantra/demand/fetch/v1";
    public static String svatantraAgentPaymentInitUrlTag = "api/cms/agent/payment/initiate";

    public static final String tatacapitalInitiatePayment = "api/cms/withdenomination/customer/initiate";
    public static final String tatacapitalDemandFetchURL = "api/cms/tatacapitals/demand/fetch";

    // ICICI API URLS
    public static final String iciciOtpUrlTag = "api/uber/cms/dropCash/Icici/ConfirmQR";
    public static final String iciciPostImagesUrlTag = "api/uber/cms/dropCash/Icici/images";

    public static final String adaniReqUrlTag = "api/uber/cms/adaniGasPayment/getBillDetails";
    public static final String adaniotpUrlTag = "api/uber/cms/adaniGasPayment/billPaymentOtp";
    public static final String adaniDetailsUrlTag = "api/uber/cms/adaniGasPayment/billPayment";

    // TATA CAPITAL
    public static final String tataCapitalPostPaymentUrlTag = "api/cms/collectCash/qrscan/postpayment";
    public static final String tataCapitalInitPaymentTag = "api/cms/collectCash/qrscan/initiate";
    public static final String tataCapitalScanUrlTag = "api/cms/collectCash/qrscan";
    public static final String deviceUrlRegTag = "api/uber/cms/device/registration";

    // Mahindra Finance
    public static final String mahindraReqUrlTag = "api/uber/cms/mahindra/request";
    public static final String mahindraPaymentUrlTag = "api/uber/cms/mahindra/postPayment";

    public static final String tataAgentInitPaymentUrlTag = "api/cms/genericapis/initiate/payment";
    public static final String tataAgentPostPaymentUrlTag = "api/cms/genericapis/postpayment";

    public static String getLoginUrl() {
        return baseCmsUrl + loginUrlTag;
    }

    public static String getLocatorUrl() {
        return baseCmsUrl + locatorUrlTag;
    }

    public static String getHistoryUrl() {
        return baseCmsUrl + historyUrlTag;
    }

    public static String getCmsHistoryUrl(String startDate, String endDate, String status) {
        // The char '/' is appended as a character because the left operand is already a String.
        // For arguments "a", "b" and "c" the result ends in ".../collectCashV2/date/a/b/c". A null
        // argument becomes the text "null", and slashes or spaces inside an argument pass through
        // unencoded and can add or break segments.
        return baseCmsUrl + cmsHistoryUrlTag + startDate + '/' + endDate + '/' + status;
    }

    public static String getDenominationsUrl() {
        return baseCmsUrl + denominationsUrlTag;
    }

    public static String getAmountUrl() {
        return baseCmsUrl + amountUrlTag;
    }

    public static String getRefUrl() {
        return baseCmsUrl + refUrlTag;
    }

    public static String getPendingUrl() {
        return baseCmsUrl + pendingreqUrlTag;
    }

    public static String getCorpMasterUrl() {
        return baseCmsUrl + corpMasterUrlTag;
    }

    public static String getDeviceRegUrl() {
        return baseCmsUrl + devRegUrlTag;
    }

    public static String getAmulPaymentUrl() {
        return baseCmsUrl + amulPaymentUrlTag;
    }

    public static String getAmulPostPaymentUrl() {
        return baseCmsUrl + amulPostPaymentUrlTag;
    }

    public static String getMuthootPostPaymentUrl() {
        return baseCmsUrl + muthootPostPaymentUrlTag;
    }

    public static String getMuthootPaymentUrl() {
        return baseCmsUrl + muthootPaymentUrlTag;
    }

    public static String getAmulReqUrl() {
        return baseCmsUrl + amulReqUrlTag;
    }

    public static String getSamastaPaymentUrl() {
        return baseCmsUrl + samastaPaymentUrlTag;
    }

    public static String getMidlandReqUrl() {
        return baseCmsUrl + midlandReqUrlTag;
    }

    public static String getMuthootReqUrl() {
        return baseCmsUrl + muthootReqUrlTag;
    }

    public static String getBcReqUrl() {
        return baseCmsUrl + bcReqUrlTag;
    }

    public static String getSamastaDemandDataUrl(String id) {
        // The id is appended raw after the tag's trailing slash. For id "7" the result ends in
        // ".../samasta/demand/data/7", and a null id yields ".../data/null".
        return baseCmsUrl + samastaDemandDataUrlTag + id;
    }

    public static String getSendMahindraUrlTag() {
        // Returns the full URL, not a tag, and the path comes from sendMahindraUrlTag, which
        // points under api/uber/cms/bajaj.
        return baseCmsUrl + sendMahindraUrlTag;
    }

    public static String getConfirmUrl() {
        return baseCmsUrl + confirmUrlTag;
    }

    public static String getSamastaCustUrl() {
        return baseCmsUrl + samastaCustUrltag;
    }

    public static String getDetailsUrl() {
        return baseCmsUrl + detailsUrlTag;
    }

    public static String getSessionCheckUrl() {
        return baseUrl + appSessionCheckerTag;
    }

    public static String getReSendOtpCmsUrl() {
        return baseCmsUrl + resendOtpUrlCmsTag;
    }

    public static String getIciciQrPostUrl() {
        return baseCmsUrl + iciciQrPostUrlTag;
    }

    public static String getIciciQrTestUrl() {
        // Uses icicQrUrlTag, the bcCashDeposition/cashDeposit path, which is distinct from the
        // path used by getIciciQrPostUrl.
        return baseCmsUrl + icicQrUrlTag;
    }

    // svatantra group api url

    public static String getSvatantraGrpNewUrl() {
        return baseCmsUrl + svatantraGrpNewUrlTag;
    }

    public static String getSvatantraGrpUrl() {
        return baseCmsUrl + svatantraGrpUrlTag;
    }

    public static String getSvatantraAgentUrl() {
        return baseCmsUrl + svatantraAgentUrlTag;
    }

    public static String getSvatantraAgentPaymentInitUrl() {
        return baseCmsUrl + svatantraAgentPaymentInitUrlTag;
    }

    public static String getSvatantraPaymentUrl() {
        return baseCmsUrl + svatantraPaymentUrlTag;
    }

    public static String getSvatantraPostPaymentUrl() {
        return baseCmsUrl + svatantraPostPaymentUrlTag;
    }

    public static String getSvatantraPostPaymentNewUrl() {
        // svatPostpayamnetNewUrlTag is declared near the end of the class. It is a final String
        // literal, so it is a compile-time constant and its position does not matter.
        return baseCmsUrl + svatPostpayamnetNewUrlTag;
    }

    public static String getPaymentCustInitiateUrlTag() {
        // Despite the Tag suffix, this returns the full URL built from paymentCustInitiateUrlTag,
        // which is declared near the end of the class.
        return baseCmsUrl + paymentCustInitiateUrlTag;
    }

    public static String getAdaniDetailsUrl() {
        return baseCmsUrl + adaniDetailsUrlTag;
    }

    public static String getAdaniOtpUrl() {
        return baseCmsUrl + adaniotpUrlTag;
    }

    public static String getAdaniReqUrl() {
        return baseCmsUrl + adaniReqUrlTag;
    }

    public static String getTataCapitalInitPaymentUrl() {
        return baseCmsUrl + tataCapitalInitPaymentTag;
    }

    public static String getTataCapitalPostPaymentUrl() {
        return baseCmsUrl + tataCapitalPostPaymentUrlTag;
    }

    public static String getTataCapitalScanUrl() {
        return baseCmsUrl + tataCapitalScanUrlTag;
    }

    public static String getdevUrl(){
        // Builds from deviceUrlRegTag (device/registration), a different path from the
        // saveDeviceInfo path that getDeviceRegUrl uses.
        return baseCmsUrl + deviceUrlRegTag;
    }

    public static String getSamastaPostPaymentUrl() {
        return baseCmsUrl + samastaPostPaymentUrlTag;
    }

    public static String getSendOtpUrl() {
        return baseCmsUrl + sendOtpUrlTag;
    }

    public static String getBajaCustReqUrl() {
        return baseCmsUrl + bajajCustReqUrlTag;
    }

    public static String getIciciQrConfirmUrl() {
        return baseCmsUrl + iciciQrConfirmUrlTag;
    }

    public static String getIciciOtpUrl() {
        // Returns the same string as getIciciQrConfirmUrl because both constants hold the
        // ConfirmQR path.
        return baseCmsUrl + iciciOtpUrlTag;
    }

    public static String getIciciPostImagesUrl() {
        return baseCmsUrl + iciciPostImagesUrlTag;
    }

    public static String getSamastaPostPaymentNewUrl() {
        return baseCmsUrl + samastaPostPaymentNewUrlTag;
    }

    public static String getSamastaPaymentNewUrl() {
        return baseCmsUrl + samastaPaymentNewUrlTag;
    }

    public static String getSvatantraPaymentNewUrl() {
        // svatantraPaymentNewUrlTag is a non-final field declared after this method. A static call
        // first completes class initialisation, so it is already set to its literal value unless
        // it has been reassigned since.
        return baseCmsUrl + svatantraPaymentNewUrlTag;
    }

    public static String getMahindraReqUrl() {
        return baseCmsUrl + mahindraReqUrlTag;
    }

    public static String getMahindraPaymentUrl() {
        return baseCmsUrl + mahindraPaymentUrlTag;
    }

    public static String getTataAgentInitPaymentUrl() {
        return baseCmsUrl + tataAgentInitPaymentUrlTag;
    }

    public static String getTataAgentPostPaymentUrl() {
        return baseCmsUrl + tataAgentPostPaymentUrlTag;
    }

    public static String getTatacapitalInitiatePayment() {
        return baseCmsUrl + tatacapitalInitiatePayment;
    }

    public static String getTatacapitalDemandFetchURL() {
        return baseCmsUrl + tatacapitalDemandFetchURL;
    }

    // Bajaj
    public static String getBajajCorpAgentReqUrl() {
        return baseCmsUrl + bajajCorpAgentRequestUrlTag;
    }

    public static String getBajajCorpPostPaymentUrl() {
        return baseCmsUrl + bajajCorpPostPaymentUrlTag;
    }

    public static String getBajajCustPostPaymentUrl() {
        return baseCmsUrl + bajajCustPostPaymentUrlTag;
    }

    /**
     * Fields may follow the methods that use them. The two finals here are constants, and the last
     * field is assigned during static initialisation, before any getter can run.
     */
    public static final String paymentCustInitiateUrlTag = "api/uber/cms/bajaj/customer/postPayment/initiate";
    public static final String svatPostpayamnetNewUrlTag = "api/uber/cms/svatantra/postPayment/v3";
    public static String svatantraPaymentNewUrlTag = "api/uber/cms/svatantra/initiate/payment/v2";

}
