/*
 * Template activity: subclasses supply the lookup endpoint, request and answer reader, plus the
 * initiate endpoint and an optional post-payment endpoint, while this class runs the screen.
 * lookup records the confirmed code, and the subclass's reader fills name and agencyId. pay checks
 * that the typed code still matches, builds a PaymentReqModel and posts it. When there is a
 * post-payment URL, the answer's message is kept in Globals.fingpayTransactionId and the OTP field
 * appears; submitOtp then adds the OTP and that id to the same request object. Without one, the
 * initiate answer ends the flow. showResult clears the Tata results in Globals before storing this
 * answer.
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
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.JsonCall;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.Date;

/**
 * Cash collection from a corporate's employee or agency, identified by a code (SAP code, agency
 * id). Shared by the corporates CmsScreen sends here: the code is looked up, the BC enters the
 * amount and the depositor's mobile, the payment is initiated (its answer's message is the
 * transaction id) and the depositor's OTP completes it; CmsSuccessScreen shows the answer, kept in
 * Globals.paymentResponse. Each corporate names its endpoints and reads its own lookup answer.
 * The caller's AMOUNT, when given, is fixed.
 */
public abstract class CmsAgentCollectionScreen extends Activity {

    /**
     * Read from the extras with 0 as the default, and sent as the BC's location with the payment.
     */
    protected double latitude, longitude;
    /**
     * Login name read from the USERNAME_PREF preference; it is sent as the BC login id with each
     * payment.
     */
    protected String bcLoginId;
    /** The looked-up code and name, and the agency id when the lookup answers one. */
    protected String code, name;
    /**
     * Null unless the subclass's reader finds a usable id.
     */
    protected Integer agencyId;

    private EditText codeEt, amountEt, mobileEt, otpEt;
    /**
     * Kept between pay and submitOtp, so the OTP is sent on exactly the payment that was
     * initiated.
     */
    private PaymentReqModel request;

    /** The corporate's id, as CmsScreen stored it. */
    protected int corporateId() {
        // Overridable; by default the corporate held in Globals.selectedCorporate.
        return Globals.selectedCorporate;
    }

    protected abstract String lookupUrl();

    /**
     * Given the trimmed code that was typed.
     */
    protected abstract Object lookupRequest(String code);

    /** Reads the lookup answer: sets name (and agencyId when there is one); false if none came. */
    protected abstract boolean readLookup(ApiResult result);

    /**
     * Where pay posts the payment built by paymentRequest.
     */
    protected abstract String initiateUrl();

    /**
     * Null means there is no OTP step: the pay button gets the cms_pay label, and the initiate
     * answer goes straight to the result screen.
     */
    protected abstract String postPaymentUrl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_agent_collection_screen);
        Intent intent = getIntent();
        latitude = intent.getDoubleExtra("LATITUDE", 0);
        longitude = intent.getDoubleExtra("LONGITUDE", 0);
        bcLoginId = new DataSource(this).shardPreferences.getValue("USERNAME_PREF");

        String title = intent.getStringExtra("title");
        ((TextView) findViewById(R.id.tv_screen_name)).setText(title);
        ((TextView) findViewById(R.id.tv_version)).setText("Version : " + Utils.getVersion(this));
        codeEt = findViewById(R.id.et_agent_id);
        amountEt = findViewById(R.id.et_amount);
        mobileEt = findViewById(R.id.et_mobile);
        otpEt = findViewById(R.id.et_otp);
        // A valid AMOUNT extra fills the field, disables it and dims it, so pay reads the caller's
        // amount.
        String amount = intent.getStringExtra("AMOUNT");
        if (Utils.isValidString(amount)) {
            amountEt.setText(amount);
            amountEt.setEnabled(false);
            amountEt.setAlpha(0.5F);
        }
        findViewById(R.id.btn_fetch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookup();
            }
        });
        Button payBtn = findViewById(R.id.btn_send_otp);
        if (postPaymentUrl() == null) {
            payBtn.setText(getString(R.string.cms_pay));
        }
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOtp();
            }
        });
    }

    private void lookup() {
        final String typed = codeEt.getText().toString().trim();
        if (!Utils.isValidString(typed)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_code));
            return;
        }
        Utils.dismissKeyboard(codeEt);
        // Both blocks are hidden so that a new lookup restarts the flow, and a failed lookup shows
        // no earlier agent.
        findViewById(R.id.layout_details).setVisibility(View.GONE);
        findViewById(R.id.layout_otp).setVisibility(View.GONE);
        JsonCall.post(this, lookupUrl(), lookupRequest(typed), new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                if (!readLookup(result)) {
                    Utils.showSimpleAlert(CmsAgentCollectionScreen.this, "No data");
                    return;
                }
                // The code is recorded only after the reader accepts the answer; pay compares the
                // field against it.
                code = typed;
                ((TextView) findViewById(R.id.tv_agent_name)).setText(name);
                findViewById(R.id.layout_details).setVisibility(View.VISIBLE);
            }
        });
    }

    /** The payment as initiated; corporates without an OTP step send it as the payment itself. */
    protected Object paymentRequest(double amount, String mobile) {
        // Also stored in the request field as a side effect; submitOtp relies on it.
        request = new PaymentReqModel();
        request.setAgencyId(agencyId);
        request.setAgencyCode(code);
        request.setAgencyName(name);
        request.setAmount(amount);
        request.setMobileNumber(mobile);
        request.setBcLoginId(bcLoginId);
        request.setBcLatitude(latitude);
        request.setBcLongitude(longitude);
        // The local device time is sent as the payment date.
        request.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
        request.setCorporateSuperMerchantId(corporateId());
        return request;
    }

    private void pay() {
        String amountText = amountEt.getText().toString().trim();
        String mobile = mobileEt.getText().toString().trim();
        // The typed code must still equal the looked-up one, ignoring case: "ab12" matches "AB12",
        // but changing the code after the lookup forces a new lookup.
        if (!code.equalsIgnoreCase(codeEt.getText().toString().trim())) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_code));
            return;
        }
        double amount;
        // Unparsable text becomes 0 and falls into the same amount alert: "12.5" gives 12.5, while
        // "abc" gives 0 and is refused.
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            Utils.showSimpleAlert(this, getString(R.string.valid_amount));
            return;
        }
        if (mobile.length() != 10) {
            Utils.showSimpleAlert(this, getString(R.string.valid_mobile));
            return;
        }
        Utils.dismissKeyboard(mobileEt);
        // Captured before posting, so the callback follows the mode the payment was sent in.
        final boolean withOtp = postPaymentUrl() != null;
        JsonCall.post(this, initiateUrl(), paymentRequest(amount, mobile), new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                if (!withOtp) {
                    showResult(result);
                    return;
                }
                // The initiate answer's message is kept as the transaction id that submitOtp sends
                // back.
                Globals.fingpayTransactionId = result.getMessage();
                codeEt.setEnabled(false);
                amountEt.setEnabled(false);
                mobileEt.setEnabled(false);
                findViewById(R.id.btn_fetch).setVisibility(View.GONE);
                findViewById(R.id.btn_send_otp).setVisibility(View.GONE);
                findViewById(R.id.layout_otp).setVisibility(View.VISIBLE);
            }
        });
    }

    private void submitOtp() {
        String otp = otpEt.getText().toString().trim();
        if (!Utils.isValidString(otp)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_otp));
            return;
        }
        Utils.dismissKeyboard(otpEt);
        // The stored request is changed in place; the amount, mobile and code stay as initiated.
        request.setOtp(otp);
        request.setFingpayTransactionId(Globals.fingpayTransactionId);
        JsonCall.post(this, postPaymentUrl(), request, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                showResult(result);
            }
        });
    }

    private void showResult(ApiResult result) {
        // The Tata responses are cleared so they are not left beside this payment's answer in
        // Globals.
        Globals.tataCapitalPostPaymentResponse = null;
        Globals.tataAgentPostResponse = null;
        // The answer is stored in Globals.paymentResponse before the result screen opens. The
        // forward flag plus finish() hands the final result to this screen's caller.
        Globals.paymentResponse = result.as(PaymentResponse.class);
        Intent intent = new Intent(this, CmsSuccessScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}
