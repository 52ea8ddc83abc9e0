/*
 * Two requests share the state in validated. validate() checks the inputs, posts them with the BC
 * login id and location, and stores the reply in validated. That reply picks the next step and
 * supplies the ids and amount for every later step. submitOtp() and openDenominations() depend on
 * a successful validate() having set validated. Every success path, and closeError(), ends the
 * activity through CmsResult.finish or a hand-off, and both requests route failures through the
 * one errors handler.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.custom.CustomDialog;
import com.selbetix.ubercms_bc_sdk.data.CmsResponseModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.ReferenceModel;
import com.selbetix.ubercms_bc_sdk.data.UberCmsValidateOtpRequestModel;
import com.selbetix.ubercms_bc_sdk.data.UberCmsValidateResponseModel;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.CmsResult;
import com.selbetix.ubercms_bc_sdk.utils.JsonCall;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

/**
 * Cash pickup against a reference id (LoginScreen opens it when TYPE_REF is 100). The reference,
 * given by the caller or typed in, is validated with the depositor's mobile
 * (api/uber/cms/validate/request). The server then either wants the notes counted
 * (CmsIciciDenominationsScreen) or the depositor's OTP, which completes the pickup here
 * (api/uber/cms/postPayment). The outcome goes back to the calling app.
 */
public class ReferenceScreen extends Activity {

    /**
     * Read once from the launching intent in onCreate; latitude and longitude are 0 when the
     * extras are absent, and superMerchId may be null.
     */
    private double latitude, longitude;
    private String superMerchId, bcLoginId;
    private EditText referenceEt, mobileEt, otpEt;
    /**
     * Reply of the last successful validation, null until then. openDenominations, showOtp and
     * submitOtp read its ids and amount, and closeError allows it to be null.
     */
    private UberCmsValidateResponseModel validated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_reference_screen);
        Intent intent = getIntent();
        latitude = intent.getDoubleExtra("LATITUDE", 0);
        longitude = intent.getDoubleExtra("LONGITUDE", 0);
        superMerchId = intent.getStringExtra("SUPER_MERCHANTID");
        // The BC login id comes from the username saved in shared preferences, not from the
        // intent, and goes into both requests.
        bcLoginId = new DataSource(this).shardPreferences.getValue("USERNAME_PREF");

        ((TextView) findViewById(R.id.tv_screen_name)).setText(getString(R.string.cms_cash_pickup));
        ((TextView) findViewById(R.id.tv_version)).setText("Version : " + Utils.getVersion(this));
        referenceEt = findViewById(R.id.et_reference_id);
        // A valid reference from the caller prefills the field; the field stays editable until
        // validation succeeds.
        String referenceId = intent.getStringExtra("REFERENCE_ID");
        if (Utils.isValidString(referenceId)) {
            referenceEt.setText(referenceId);
        }
        mobileEt = findViewById(R.id.et_mobile);
        otpEt = findViewById(R.id.et_otp);
        findViewById(R.id.btn_validate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOtp();
            }
        });
    }

    /** Errors keep the screen open; an ended session closes it with the message (closeError). */
    private final JsonCall.Callback errors = new JsonCall.Callback() {
        // Left empty because both requests pass this handler only their failures.
        @Override
        public void onSuccess(ApiResult result) {
        }

        @Override
        public void onError(Activity activity, String message, boolean sessionEnded) {
            CustomDialog dialog = new CustomDialog(activity, message, sessionEnded, false, false, false, true, false);
            dialog.setTitle(getString(R.string.alert_dialog_title));
            // Not cancelable, so back or a tap outside cannot dismiss the alert; the user has to
            // answer it.
            dialog.setCancelable(false);
            dialog.show();
        }
    };

    private void validate() {
        // Both inputs are trimmed first, so a reference of only spaces fails the first check.
        String referenceId = referenceEt.getText().toString().trim();
        String mobile = mobileEt.getText().toString().trim();
        if (!Utils.isValidString(referenceId)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_reference));
            return;
        }
        // Only the length is checked: the trimmed text must be exactly 10 characters, so a
        // nine-character entry shows the alert and nothing is sent.
        if (mobile.length() != 10) {
            Utils.showSimpleAlert(this, getString(R.string.valid_mobile));
            return;
        }
        Utils.dismissKeyboard(mobileEt);
        ReferenceModel request = new ReferenceModel();
        request.setBcLoginId(bcLoginId);
        request.setBcLatitude(latitude);
        request.setBcLongitude(longitude);
        request.setMobileNumber(mobile);
        request.setReferenceId(referenceId);
        // Sent only when the trimmed id is all digits, e.g. " 42 " becomes 42, while "A42" or an
        // absent extra leaves the field unset; a digit string beyond int range makes
        // Integer.valueOf throw.
        if (Utils.isValidString(superMerchId) && superMerchId.trim().matches("\\d+")) {
            request.setCorporateSuperMerchantId(Integer.valueOf(superMerchId.trim()));
        }
        JsonCall.post(this, FingPayUtils.getRefUrl(), request, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                // Stored before branching, because both next steps read from this field.
                validated = result.getData(UberCmsValidateResponseModel.class);
                // A success reply without data is shown as an error, and the screen stays open for
                // another try.
                if (validated == null) {
                    errors.onError(ReferenceScreen.this, getString(R.string.response_null), false);
                } else if (validated.getShowDenominationsFlag() != null && validated.getShowDenominationsFlag() == 1) {
                    // Only a flag equal to 1 opens the count; null or any other value goes to the
                    // OTP step.
                    openDenominations();
                } else {
                    showOtp();
                }
            }

            @Override
            public void onError(Activity activity, String message, boolean sessionEnded) {
                errors.onError(activity, message, sessionEnded);
            }
        });
    }

    private void openDenominations() {
        Intent intent = new Intent(this, CmsIciciDenominationsScreen.class);
        // The result duty passes to the next screen, so the calling app gets that screen's result
        // even though this one finishes right after.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("FINGPAY_TXN_ID", validated.getFingPayTransactionId());
        intent.putExtra("REFERENCE_ID", validated.getReferenceId());
        // A missing drop amount is sent as 0.0.
        intent.putExtra("AMOUNT", validated.getDropAmount() != null ? validated.getDropAmount() : 0.0);
        intent.putExtra("MOBILE_NUMBER", mobileEt.getText().toString().trim());
        startActivity(intent);
        // Finishing removes this screen, so back does not return to an already validated
        // reference.
        finish();
    }

    private void showOtp() {
        // A missing drop amount shows as 0 in the details line.
        double amount = validated.getDropAmount() != null ? validated.getDropAmount() : 0;
        ((TextView) findViewById(R.id.tv_details)).setText(getString(R.string.cms_reference_details,
                validated.getName(), Utils.getFormattedPrice(amount)));
        // Locking both fields and hiding Validate keeps the OTP tied to the reference and mobile
        // that were validated.
        referenceEt.setEnabled(false);
        mobileEt.setEnabled(false);
        findViewById(R.id.btn_validate).setVisibility(View.GONE);
        findViewById(R.id.layout_otp).setVisibility(View.VISIBLE);
    }

    private void submitOtp() {
        String otp = otpEt.getText().toString().trim();
        // Only blankness is checked; any non-blank OTP is posted as typed.
        if (!Utils.isValidString(otp)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_otp));
            return;
        }
        Utils.dismissKeyboard(otpEt);
        UberCmsValidateOtpRequestModel request = new UberCmsValidateOtpRequestModel();
        // Ids come from the validation reply, not from the text fields.
        request.setReferenceId(validated.getReferenceId());
        request.setFingpayTransactionId(validated.getFingPayTransactionId());
        request.setBcLoginId(bcLoginId);
        request.setOtp(otp);
        JsonCall.post(this, FingPayUtils.getDetailsUrl(), request, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                // Success always finishes with the server's message; without data, the validated
                // transaction id is reported and the timestamp is null.
                CmsResponseModel data = result.getData(CmsResponseModel.class);
                CmsResult.finish(ReferenceScreen.this, true, result.getMessage(),
                        data != null ? data.getFingpayTransactionId() : validated.getFingPayTransactionId(),
                        data != null ? data.getTransactionTimestamp() : null);
            }

            @Override
            public void onError(Activity activity, String message, boolean sessionEnded) {
                errors.onError(activity, message, sessionEnded);
            }
        });
    }

    /** Ends the pickup as failed with the given message (the alert's OK after an ended session). */
    public void closeError(String message) {
        // validated is still null when the session ends during the first validation, and then no
        // transaction id is reported.
        CmsResult.finish(this, false, message, validated != null ? validated.getFingPayTransactionId() : null, null);
    }
}
