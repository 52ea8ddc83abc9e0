package app.misc;

/**
 * These fields are not final, so they can be reassigned at runtime and cannot serve as switch case
 * labels.
 */
public abstract class RequestIds {

    public static Integer ID_ONE = 1;
    public static Integer ID_TWO = 2;
    public static Integer ID_FOUR = 4;
    public static Integer ID_SIX = 6;
    public static Integer ID_SEVEN = 7;
    public static Integer ID_NINE = 9;
    public static Integer ID_SIXTEEN = 16;
    public static Integer ID_TWENTY_SEVEN = 27;
    public static Integer ID_TWENTY_EIGHT = 28;
    public static Integer ID_TWENTY_NINE = 29;

    /*
     * Service ids (the codes of HomeActivity.serviceStatus items and the service_id of requests),
     * in the order MainActivity reads them from remote config: prepaid, postpaid, DTH,
     * electricity, gas, money transfer, AePS, money transfer 2, AePS 2, CMS.
     */
    public static Integer MOBILE_PREPAID = ID_ONE;
    public static Integer MOBILE_POSTPAID = ID_TWO;
    public static Integer DTH = ID_FOUR;
    public static Integer DMT = ID_NINE;
    public static Integer AEPS = ID_SIXTEEN;
    public static Integer PPID = ID_TWENTY_SEVEN;
    public static Integer AEPS2 = ID_TWENTY_EIGHT;
    /** The second money transfer and AePS providers, under the names of other screens. */
    public static Integer DMT_ALT = PPID;
    public static Integer AEPS_ALT = AEPS2;
    /** Each banking service's access code is looked up under the current and the older provider. */
    public static Integer DMT_FIRST = DMT;
    public static Integer DMT_SECOND = PPID;
    public static Integer AEPS_FIRST = AEPS;
    public static Integer AEPS_SECOND = AEPS2;
    public static Integer mobilePrepaid = MOBILE_PREPAID;
    /** The service whose number field is a mobile number on the general service screen. */
    public static Integer MOBILE = MOBILE_POSTPAID;
    /** Bill payments grouped on SelectService: electricity and gas; electricity picks a state. */
    public static Integer PRIMARY_SERVICE = ID_SIX;
    public static Integer SECONDARY_SERVICE = ID_SEVEN;
    public static Integer STATE = ID_SIX;

    /*
     * Written by MainActivity from remote config (defaults in R.xml.remote_config_defaults); the
     * screens read the names above, so the ids the app uses are the ones given here.
     */
    public static Integer prepaidId = ID_ONE;
    public static Integer postpaidId = ID_TWO;
    public static Integer dthId = ID_FOUR;
    public static Integer electricityId = ID_SIX;
    public static Integer gasId = ID_SEVEN;
    public static Integer moneyTransferId = ID_NINE;
    public static Integer aepsId = ID_SIXTEEN;
    public static Integer moneyTransfer2Id = ID_TWENTY_SEVEN;
    public static Integer aeps2Id = ID_TWENTY_EIGHT;
    public static Integer cmsId = ID_TWENTY_NINE;
}
