/*
 * Completes a scanned QR deposit in two server calls that share one request object. onCreate shows
 * the deposit from the RESP_MODEL extra. initiate checks the mobile, builds postModel from the
 * scanned amount and transaction id, the stored BC id and the selected corporate, and asks for an
 * OTP. On success it fixes the transaction id, stores it in Globals and unlocks the OTP entry.
 * submit adds the OTP to that same postModel and posts it. resend rebuilds an OTP request from
 * postModel and the scanned stop id, so both submit and resend depend on initiate having set
 * postModel.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalPostPaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalQrResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataInitPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.ReSendOtpModel;
import com.selbetix.ubercms_bc_sdk.data.ScanQrInitiatePaymentModel;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.JsonCall;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.Date;

/**
 * Second step of the QR cash drop (Tata Capital and the other QR corporates), opened by
 * CmsTataCapitalScanScreen with the scanned deposit ("RESP_MODEL"). Shows the deposit, sends an
 * OTP to the depositor's mobile (qrscan/initiate), then completes the drop with that OTP
 * (qrscan/postpayment); CmsSuccessScreen shows Globals.tataCapitalPostPaymentResponse.
 */
public class CmsTataCapitalScreen extends Activity {

    /**
     * The scanned deposit passed in as RESP_MODEL. It is null when the extra is missing, and
     * initiate then refuses to continue.
     */
    private TataCapitalQrResponseModel qrModel;
    /**
     * Created by initiate and reused by submit and resend, so it carries the same amount,
     * transaction id, mobile and BC id through every call.
     */
    private ScanQrInitiatePaymentModel postModel;
    private EditText mobileEt, otpEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_deposit_otp_screen);
        qrModel = (TataCapitalQrResponseModel) getIntent().getSerializableExtra("RESP_MODEL");

        String title = Globals.selectedCorporateModel != null
                ? Globals.selectedCorporateModel.getSuperMerchantName() : getString(R.string.cms_tata_capital);
        ((TextView) findViewById(R.id.tv_screen_name)).setText(title);
        ((TextView) findViewById(R.id.tv_version)).setText("Version : " + Utils.getVersion(this));
        if (qrModel != null) {
            // A missing total is shown as 0 rather than failing on unboxing.
            double amount = qrModel.getTotalAmount() != null ? qrModel.getTotalAmount() : 0;
            ((TextView) findViewById(R.id.tv_details)).setText(getString(R.string.cms_qr_details,
                    qrModel.getClientName(), qrModel.getStopId(), Utils.getFormattedPrice(amount),
                    qrModel.getDenominations()));
        }
        mobileEt = findViewById(R.id.et_mobile);
        otpEt = findViewById(R.id.et_otp);
        findViewById(R.id.btn_send_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiate();
            }
        });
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

    private void initiate() {
        String mobile = mobileEt.getText().toString().trim();
        // The mobile must be exactly ten characters after trimming. For example, a 9- or
        // 11-character entry shows the alert and sends nothing.
        if (mobile.length() != 10) {
            Utils.showSimpleAlert(this, getString(R.string.valid_mobile));
            return;
        }
        if (qrModel == null) {
            Utils.showSimpleAlert(this, getString(R.string.response_null));
            return;
        }
        Utils.dismissKeyboard(mobileEt);
        postModel = new ScanQrInitiatePaymentModel();
        postModel.setDropAmount(qrModel.getTotalAmount());
        postModel.setFingpayTxnId(qrModel.getFingpayTxnId());
        // The BC login id is read from the stored preferences under USERNAME_PREF each time an OTP
        // is requested.
        postModel.setBcLoginId(new DataSource(this).shardPreferences.getValue("USERNAME_PREF"));
        postModel.setMobileNumber(mobile);
        postModel.setCorporateSuperMerchantId(Globals.selectedCorporate);
        JsonCall.post(this, FingPayUtils.getTataCapitalInitPaymentUrl(), postModel, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                TataInitPaymentReqModel initiated = result.getData(TataInitPaymentReqModel.class);
                // A non-blank transaction id in the initiate answer replaces the scanned one.
                // Otherwise the id from the QR stays.
                if (initiated != null && Utils.isValidString(initiated.getFingpayTxnId())) {
                    postModel.setFingpayTxnId(initiated.getFingpayTxnId());
                }
                // Stored globally as well, so the shared transaction id matches the one submit
                // will send.
                Globals.fingpayTransactionId = postModel.getFingpayTxnId();
                // The mobile is locked and the send button hidden, so the number held in postModel
                // cannot differ from the one the OTP went to.
                mobileEt.setEnabled(false);
                findViewById(R.id.btn_send_otp).setVisibility(View.GONE);
                findViewById(R.id.layout_otp).setVisibility(View.VISIBLE);
            }
        });
    }

    private void submit() {
        String otp = otpEt.getText().toString().trim();
        if (!Utils.isValidString(otp)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_otp));
            return;
        }
        Utils.dismissKeyboard(otpEt);
        // The OTP is added to the object already sent at initiate, so the post carries the same
        // amount, transaction id, mobile, BC id and corporate.
        postModel.setOtp(otp);
        JsonCall.post(this, FingPayUtils.getTataCapitalPostPaymentUrl(), postModel, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                // The agent-flow answer is cleared, so only this flow's response is set for the
                // success screen.
                Globals.tataAgentPostResponse = null;
                Globals.tataCapitalPostPaymentResponse = result.as(TataCapitalPostPaymentResponse.class);
                Intent intent = new Intent(CmsTataCapitalScreen.this, CmsSuccessScreen.class);
                // FORWARD_RESULT hands the success screen's result to whoever opened this screen,
                // which lets this screen finish at once.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            }
        });
    }

    private void resend() {
        ReSendOtpModel request = new ReSendOtpModel();
        // Values come from postModel as initiate left it, and the agent code is the scanned stop
        // id.
        request.setFingPayTransactionId(postModel.getFingpayTxnId());
        request.setDropAmount(postModel.getDropAmount());
        request.setMobileNumber(postModel.getMobileNumber());
        request.setAgentCode(qrModel.getStopId());
        // The timestamp is the current device time, formatted day-month-year with a 24-hour clock.
        request.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
        request.setBcLoginId(postModel.getBcLoginId());
        JsonCall.post(this, FingPayUtils.getReSendOtpCmsUrl(), request, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                Utils.showToast(CmsTataCapitalScreen.this, getString(R.string.cms_otp_resent));
            }
        });
    }
}
