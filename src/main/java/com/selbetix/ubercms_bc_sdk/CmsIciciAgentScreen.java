/*
 * Carries one registered QR drop through its OTP step. The drop arrives as JSON and is shown.
 * sendOtp then fills in the depositor's name and mobile with no OTP and posts the drop, and
 * confirm sets the OTP on the same model and posts it again to the same endpoint. The single
 * postModel object is the state the two calls share, so the confirmation carries the name and
 * mobile used for the OTP request. A successful confirmation stores the receipt globally and moves
 * on to CmsSuccessScreen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.IciciQrInfoPostModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.IciciQrPostModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalPostPaymentResponse;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.JsonCall;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

/**
 * Second step of the ICICI deposit-QR cash drop, opened by CmsIciciScanScreen with the registered
 * drop ("postmodel", JSON of IciciQrPostModel). The BC enters the depositor's name and mobile; the
 * server sends that mobile an OTP (dropCash/Icici/ConfirmQR), and the same call with the OTP
 * confirms the drop. CmsSuccessScreen shows the receipt, kept in
 * Globals.tataCapitalPostPaymentResponse.
 */
public class CmsIciciAgentScreen extends Activity {

    /**
     * Null when the intent has no postmodel extra; sendOtp then refuses with the response_null
     * alert.
     */
    private IciciQrPostModel postModel;
    private EditText nameEt, mobileEt, otpEt;

    /** The screen's title; the Confidence Petroleum drop names its corporate instead. */
    protected String screenTitle() {
        return getString(R.string.icici);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_deposit_otp_screen);
        String json = getIntent().getStringExtra("postmodel");
        if (Utils.isValidString(json)) {
            postModel = new Gson().fromJson(json, IciciQrPostModel.class);
        }

        ((TextView) findViewById(R.id.tv_screen_name)).setText(screenTitle());
        ((TextView) findViewById(R.id.tv_version)).setText("Version : " + Utils.getVersion(this));
        // The details line needs the QR info; without it, the field keeps its layout text.
        if (postModel != null && postModel.getQrInfo() != null) {
            IciciQrInfoPostModel qrInfo = postModel.getQrInfo();
            ((TextView) findViewById(R.id.tv_details)).setText(getString(R.string.cms_icici_details,
                    qrInfo.getDepositSlipNumber(), qrInfo.getStopID(), Utils.getFormattedPrice(qrInfo.getTotalAmount())));
        }
        nameEt = findViewById(R.id.et_client_name);
        // The name field is turned on and the resend link hidden here, because this drop requires
        // a name and offers no resend.
        nameEt.setVisibility(View.VISIBLE);
        mobileEt = findViewById(R.id.et_mobile);
        otpEt = findViewById(R.id.et_otp);
        findViewById(R.id.tv_resend).setVisibility(View.GONE);
        findViewById(R.id.btn_send_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOtp();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void sendOtp() {
        String name = nameEt.getText().toString().trim();
        String mobile = mobileEt.getText().toString().trim();
        if (!Utils.isValidString(name)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_name));
            return;
        }
        if (mobile.length() != 10) {
            Utils.showSimpleAlert(this, getString(R.string.valid_mobile));
            return;
        }
        if (postModel == null) {
            Utils.showSimpleAlert(this, getString(R.string.response_null));
            return;
        }
        Utils.dismissKeyboard(mobileEt);
        postModel.setClientName(name);
        postModel.setMobileNumber(mobile);
        // Clearing the OTP makes this post the OTP request rather than a confirmation, since both
        // calls go to the same endpoint.
        postModel.setOtp(null);
        JsonCall.post(this, FingPayUtils.getIciciQrConfirmUrl(), postModel, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                // After the server accepts, the name and mobile are locked and the send button is
                // removed, so the OTP is confirmed for the same depositor it was sent to.
                nameEt.setEnabled(false);
                mobileEt.setEnabled(false);
                findViewById(R.id.btn_send_otp).setVisibility(View.GONE);
                findViewById(R.id.layout_otp).setVisibility(View.VISIBLE);
            }
        });
    }

    private void confirm() {
        String otp = otpEt.getText().toString().trim();
        if (!Utils.isValidString(otp)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_otp));
            return;
        }
        Utils.dismissKeyboard(otpEt);
        // The OTP is added to the model that already holds the name and mobile from sendOtp.
        postModel.setOtp(otp);
        JsonCall.post(this, FingPayUtils.getIciciQrConfirmUrl(), postModel, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                // Clearing tataAgentPostResponse leaves only this receipt set when
                // CmsSuccessScreen opens.
                Globals.tataAgentPostResponse = null;
                Globals.tataCapitalPostPaymentResponse = result.as(TataCapitalPostPaymentResponse.class);
                Intent intent = new Intent(CmsIciciAgentScreen.this, CmsSuccessScreen.class);
                // Forwarding the result lets CmsSuccessScreen answer whoever started this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            }
        });
    }
}
