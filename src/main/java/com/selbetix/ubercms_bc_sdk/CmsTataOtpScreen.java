/*
 * Completes an agent cash drop whose payment an earlier screen already initiated. The initiated
 * request arrives as the postmodel extra, together with the mobile and batch id. submit adds the
 * OTP to that request and posts it. On success, the other flow's stored answer is cleared, this
 * answer is stored, and the screen hands over to CmsSuccessScreen and finishes. resend asks for
 * the OTP again, using the request's transaction id, amount and BC id with the mobile and batch id
 * from the intent.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.ReSendOtpModel;
import com.selbetix.ubercms_bc_sdk.data.ScanQrInitiatePaymentModel;
import com.selbetix.ubercms_bc_sdk.data.TataAgentPostResponse;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.JsonCall;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.Date;

/**
 * OTP step of the agent cash drop with denominations (Tata Capital and the other generic-API
 * corporates), opened by CmsTataDenominationsScreen with the initiated payment ("postmodel"). The
 * OTP completes the payment (api/cms/genericapis/postpayment) and CmsSuccessScreen shows the
 * answer, kept in Globals.tataAgentPostResponse.
 */
public class CmsTataOtpScreen extends Activity {

    /**
     * The initiated request from the postmodel extra. It is null when the extra is missing, in
     * which case submit refuses and resend sends only the mobile, batch id and date.
     */
    private ScanQrInitiatePaymentModel postModel;
    /**
     * Taken from the MOBILE and BATCH_ID extras. They are used only for the details text and the
     * resend request.
     */
    private String mobileNumber, batchId;
    private EditText otpEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_otp_screen);
        Intent intent = getIntent();
        postModel = (ScanQrInitiatePaymentModel) intent.getSerializableExtra("postmodel");
        mobileNumber = intent.getStringExtra("MOBILE");
        batchId = intent.getStringExtra("BATCH_ID");

        String title = Globals.selectedCorporateModel != null
                ? Globals.selectedCorporateModel.getSuperMerchantName() : getString(R.string.cms_tata_capital);
        ((TextView) findViewById(R.id.tv_screen_name)).setText(title);
        ((TextView) findViewById(R.id.tv_version)).setText("Version : " + Utils.getVersion(this));
        // The details line is filled only when an amount exists; otherwise the layout's text
        // stays.
        if (postModel != null && postModel.getDropAmount() != null) {
            ((TextView) findViewById(R.id.tv_details)).setText(getString(R.string.cms_otp_sent,
                    mobileNumber, Utils.getFormattedPrice(postModel.getDropAmount())));
        }
        otpEt = findViewById(R.id.et_otp);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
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
        String otp = otpEt.getText().toString().trim();
        if (!Utils.isValidString(otp)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_otp));
            return;
        }
        // Checked after the OTP, so an empty entry is reported before a missing request.
        if (postModel == null) {
            Utils.showSimpleAlert(this, getString(R.string.response_null));
            return;
        }
        Utils.dismissKeyboard(otpEt);
        // The OTP is written onto the received request, so the post repeats everything sent at
        // initiate plus the OTP.
        postModel.setOtp(otp);
        JsonCall.post(this, FingPayUtils.getTataAgentPostPaymentUrl(), postModel, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                // The QR-flow answer is cleared, so only this flow's response is set for the
                // success screen.
                Globals.tataCapitalPostPaymentResponse = null;
                Globals.tataAgentPostResponse = result.as(TataAgentPostResponse.class);
                Intent intent = new Intent(CmsTataOtpScreen.this, CmsSuccessScreen.class);
                // FORWARD_RESULT passes the success screen's result back to the activity that
                // opened this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            }
        });
    }

    private void resend() {
        ReSendOtpModel request = new ReSendOtpModel();
        // Without an initiated request, the transaction id, amount and BC id are left unset rather
        // than failing.
        if (postModel != null) {
            request.setFingPayTransactionId(postModel.getFingpayTxnId());
            request.setDropAmount(postModel.getDropAmount());
            request.setBcLoginId(postModel.getBcLoginId());
        }
        request.setMobileNumber(mobileNumber);
        // The batch id is sent in the agent code field.
        request.setAgentCode(batchId);
        request.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
        JsonCall.post(this, FingPayUtils.getReSendOtpCmsUrl(), request, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                Utils.showToast(CmsTataOtpScreen.this, getString(R.string.cms_otp_resent));
            }
        });
    }
}
