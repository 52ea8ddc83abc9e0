/*
 * Collects a six-digit OTP and submits it, with the otpReference from the launching intent, for
 * server verification. An in-app keyboard types into the OtpView through its input connection, and
 * its submit listener calls onSubmit, which starts verifyOtp. The request reports back to onResult
 * on this same activity. On a status of "1", the screen returns RESULT_OK to its caller with an
 * intent whose target class depends on which flag extra came in, and then finishes.
 */
package com.fennotro.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.mukesh.OtpView;
import com.fennotro.views.InAppKeyboard;

import app.keyboard.OtpSubmitListener;

import java.util.HashMap;

import app.listeners2.DrawableTouchListener;
import app.listeners2.MultiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.misc.Defaults;

public class Pay2NewDMTVerificationCode extends AppCompatActivity implements OtpSubmitListener, BooleanCallback {

    public static final int requestCode = 0;
    public OtpView otpView;
    public InAppKeyboard keyboard;
    public String otpReference;
    /**
     * At most one flag can become true, because onCreate stops at the first of the three keys
     * present; all stay false when no otpReference was supplied.
     */
    public Boolean isDelete = false, isMobileVerification = false, isAddBeneficiary = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmtverification_code);

        otpView = findViewById(R.id.otp_view);
        keyboard = findViewById(R.id.keyboard);

        otpView.setOnTouchListener(new DrawableTouchListener(this, 10));
        // The keyboard is given the OtpView's own input connection, so its key presses edit the
        // OTP field's text directly.
        InputConnection inputConnection = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);
        keyboard.setSubmitListener(this);
        otpView.setOtpCompletionListener(new MultiCallback(this, 10));

        Intent intent = getIntent();
        // The flag extras are read only when otpReference is present, and the first matching key
        // decides the later result target.
        if (intent.hasExtra("otpReference")) {
            otpReference = intent.getStringExtra("otpReference");
            if (intent.hasExtra("isDelete")) {
                isDelete = intent.getBooleanExtra("isDelete", false);
            } else if (intent.hasExtra("isMobileVerification")) {
                isMobileVerification = intent.getBooleanExtra("isMobileVerification", false);
            } else if (intent.hasExtra("isAddBeneficiary")) {
                isAddBeneficiary = intent.getBooleanExtra("isAddBeneficiary", false);
            }
        }
    }

    public final void verifyOtp() {
        // Only exactly six characters after trimming are sent; "12345" or an empty field shows the
        // invalid-OTP toast and makes no request.
        if (otpView.getText().toString().trim().length() == 6) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Both the OTP and the reference go through AppUtils.encrypt before being placed in
            // the request map.
            hashMap.put("otp", AppUtils.encrypt(otpView.getText().toString().trim()));
            hashMap.put("otpReference", AppUtils.encrypt(otpReference));
            String url = ApiUrls.VERIFY_OTP;
            // Passing this as the callback routes the server's reply to onResult.
            ServerRequest apiRequest = new ServerRequest(this, this, url, hashMap, this, true);
            apiRequest.b();
        } else {
            int messageType = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(Pay2NewDMTVerificationCode.this, getResources().getString(R.string.please_enter_valid_otp));
        }
    }

    @Override
    public final void onSubmit(Boolean isOtpCompleted) {
        // A false value does nothing, so the user keeps typing.
        if (isOtpCompleted) verifyOtp();
    }

    @Override
    public final void onResult(String response, boolean isError) {
        // When isError is set, nothing here reacts and the screen stays open.
        if (!isError) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                // Only the string "1" counts as success; any other status shows the server's
                // message and leaves the user on this screen to retry.
                if (status.equals("1")) {
                    int messageType = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(this, message);
                    // The target defaults to the remitter-registration screen when no flag is set;
                    // the result intent carries no extras, only this class.
                    Intent intent = new Intent(Pay2NewDMTVerificationCode.this, Pay2NewDMTRemitterRegistration.class);
                    if (isDelete) {
                        intent = new Intent(Pay2NewDMTVerificationCode.this, Pay2NewDMTBeneficiaries.class);
                    } else if (isMobileVerification) {
                        intent = new Intent(Pay2NewDMTVerificationCode.this, Pay2NewDMTMobileVerification.class);
                    } else if (isAddBeneficiary) {
                        intent = new Intent(Pay2NewDMTVerificationCode.this, Pay2NewDMTAddBeneficiary.class);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    int messageType = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(Pay2NewDMTVerificationCode.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
