/*
 * Completes a payment that an earlier screen has already stored in Globals, using the OTP the
 * depositor received. onCreate reads IS_CUSTOMER and shows the mobile and amount from
 * Globals.otpModel. submit writes the typed OTP and the stored transaction id onto the shared
 * Globals.paymentReqModel and posts it to the customer or agency post-payment URL. resend asks for
 * the OTP again from the same stored values. A successful submit stores the answer in
 * Globals.paymentResponse, opens CmsSuccessScreen and closes this screen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SendOtpModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.ReSendOtpModel;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.JsonCall;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

/**
 * Bajaj Finance OTP step, opened by CmsBajajAgentScreen after the payment was initiated. The
 * depositor's OTP completes the payment (Globals.paymentReqModel with the OTP and
 * Globals.fingpayTransactionId) and the server's answer is shown on CmsSuccessScreen.
 * IS_CUSTOMER picks the customer (loan) or agency post-payment.
 */
public class CmsOtpScreen extends Activity {

    /**
     * Read once in onCreate from the IS_CUSTOMER extra. It is false when the extra is absent,
     * which selects the agency post-payment URL, and it is passed on unchanged to
     * CmsSuccessScreen.
     */
    private boolean isCustomer;
    private EditText otpEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_otp_screen);
        isCustomer = getIntent().getBooleanExtra("IS_CUSTOMER", false);

        ((TextView) findViewById(R.id.tv_screen_name)).setText(getString(R.string.bajaj));
        ((TextView) findViewById(R.id.tv_version)).setText("Version : " + Utils.getVersion(this));
        SendOtpModel otpModel = Globals.otpModel;
        // When the stored OTP data or its amount is missing, the details text keeps whatever the
        // layout defines instead of formatting a null amount.
        if (otpModel != null && otpModel.getAmount() != null) {
            ((TextView) findViewById(R.id.tv_details)).setText(getString(R.string.cms_otp_sent,
                    otpModel.getMobileNumber(), Utils.getFormattedPrice(otpModel.getAmount())));
        }
        otpEt = findViewById(R.id.et_otp);
        Button submitBtn = findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        findViewById(R.id.tv_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resend();
            }
        });
    }

    private void submit() {
        // Trimmed, so spaces around the OTP are not sent and an entry of only spaces fails the
        // check below.
        String otp = otpEt.getText().toString().trim();
        PaymentReqModel request = Globals.paymentReqModel;
        if (!Utils.isValidString(otp)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_otp));
            return;
        }
        // Checked after the OTP, so a blank entry is reported first. Without a stored request
        // there is no payment to complete.
        if (request == null) {
            Utils.showSimpleAlert(this, getString(R.string.response_null));
            return;
        }
        Utils.dismissKeyboard(otpEt);
        // The shared request object is changed in place, so a second submit after an error
        // overwrites the OTP and transaction id on that same object.
        request.setOtp(otp);
        request.setFingpayTransactionId(Globals.fingpayTransactionId);
        String url = isCustomer ? FingPayUtils.getBajajCustPostPaymentUrl() : FingPayUtils.getBajajCorpPostPaymentUrl();
        JsonCall.post(this, url, request, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                // The other flows' stored answers are cleared, so only this flow's response is set
                // when the success screen opens.
                Globals.tataCapitalPostPaymentResponse = null;
                Globals.tataAgentPostResponse = null;
                Globals.paymentResponse = result.as(PaymentResponse.class);
                Intent intent = new Intent(CmsOtpScreen.this, CmsSuccessScreen.class);
                // FORWARD_RESULT sends any result that CmsSuccessScreen sets back to the activity
                // that opened this screen. That is why this screen can finish straight after
                // starting it.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("IS_CUSTOMER", isCustomer);
                startActivity(intent);
                finish();
            }
        });
    }

    private void resend() {
        SendOtpModel otpModel = Globals.otpModel;
        ReSendOtpModel request = new ReSendOtpModel();
        // The transaction id is always sent. The amount, mobile, agency code, date and BC id are
        // filled only when Globals.otpModel exists.
        request.setFingPayTransactionId(Globals.fingpayTransactionId);
        if (otpModel != null) {
            request.setDropAmount(otpModel.getAmount());
            request.setMobileNumber(otpModel.getMobileNumber());
            request.setAgentCode(otpModel.getAgencyCode());
            request.setDate(otpModel.getDate());
            request.setBcLoginId(otpModel.getBcId());
        }
        JsonCall.post(this, FingPayUtils.getReSendOtpCmsUrl(), request, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                Utils.showToast(CmsOtpScreen.this, getString(R.string.cms_otp_resent));
            }
        });
    }
}
