package com.selbetix.ubercms_bc_sdk.utils;

import com.selbetix.ubercms_bc_sdk.cmsdata.BajajPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.IciciQrInfoPostModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.IciciQrResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SendOtpModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalPostPaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataInitPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.data.CashDepositResponse;
import com.selbetix.ubercms_bc_sdk.data.MerchantLoginData;
import com.selbetix.ubercms_bc_sdk.data.TataAgentPostResponse;
import com.selbetix.ubercms_bc_sdk.data.TataCapDemandResponse;

import java.util.ArrayList;

/**
 * State shared between the SDK's screens and their background tasks. A task writes lastErrMsg
 * (empty means success) and the screen's onPostExecute reads it; a screen stores what the next
 * screen needs (the chosen corporate, the request sent, the server's answer) before starting it.
 */
public class Globals {

    /** Error channel from an AsyncTask to its screen; "" when the last step succeeded. */
    public static String lastErrMsg = "";

    /** The BC's login answer (its numeric merchant id), set by LoginScreen. */
    public static MerchantLoginData merchantLoginData;

    /** Corporates the BC can collect for, and the one picked in CmsScreen. */
    public static ArrayList<CorporateMasterModel> corporatesList = new ArrayList<>();
    public static int selectedCorporate;
    public static CorporateMasterModel selectedCorporateModel;

    /** Bajaj flow: the OTP request, the payment request and the server's answer. */
    public static SendOtpModel otpModel;
    public static BajajPaymentReqModel bajajPaymentReqModel;
    public static PaymentReqModel paymentReqModel;
    public static PaymentResponse paymentResponse;

    /** Transaction id the server gave when a payment was initiated. */
    public static String fingpayTransactionId;

    /** ICICI QR drop: the server's answer and the QR data posted. */
    public static IciciQrResponse qrResponse;
    public static IciciQrInfoPostModel qrInfo;

    /** BC cash deposition answer. */
    public static CashDepositResponse cashDepositResponse;

    /** Tata Capital flows: fetched demand, initiated payment and post-payment answers. */
    public static TataCapDemandResponse tataAgentResponse;
    public static TataInitPaymentReqModel requestModel;
    public static TataAgentPostResponse tataAgentPostResponse;
    public static TataCapitalPostPaymentResponse tataCapitalPostPaymentResponse;
}
