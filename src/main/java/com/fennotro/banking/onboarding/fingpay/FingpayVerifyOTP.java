/*
 * Collects an OTP through an in-app keyboard that types into an OtpView, and verifies it with the
 * FINGPAY_VERIFY_OTP endpoint. A keyboard submit reaches onSubmit, which calls submitOtp.
 * submitOtp checks the length, marks the request as sent and posts the two encrypted intent ids
 * with the encrypted OTP. onResult accepts a reply only after that mark is set. On status "1" it
 * returns the new ids from the reply's data object to the caller with RESULT_OK.
 */
package com.fennotro.banking.onboarding.fingpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.handlers2.ActionCallback;
import app.keyboard.OtpSubmitListener;
import app.listeners2.DrawableTouchListener;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;

import com.asfinpe.R;
import com.mukesh.OtpView;
import com.fennotro.banking.MoneyTransferInstructions1;
import com.fennotro.home.fingpay_cms.FingpayCMS;
import com.fennotro.views.InAppKeyboard;

import java.util.HashMap;

import org.json.JSONObject;

public class FingpayVerifyOTP extends AppCompatActivity implements OtpSubmitListener, BooleanCallback {

    public OtpView otpView;
    public InAppKeyboard inAppKeyboard;

    /**
     * Empty unless both extras arrived; they are sent encrypted with the OTP.
     */
    public String primaryKeyId = "", encodedTxnId = "";

    /**
     * Starts at 0, so onResult ignores callbacks until submitOtp sets it to requestStateDone (1).
     * Nothing here resets it.
     */
    public Integer requestState = 0;
    public final Integer requestStateDone = 1;

    public boolean isCmsView = false;

    /**
     * The trimmed OTP must be exactly 7 characters. For example, "123456" has length 6, so it is
     * rejected with a toast and focus returns to the field. An empty entry also fails the length
     * test.
     */
    public final void submitOtp() {
        Boolean valid = true;

        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 7) {
            valid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        }

        if (valid) {
            // Set before the request goes out, so the reply passes the gate in onResult.
            requestState = requestStateDone;
            HashMap<String, String> params = new HashMap<>();
            params.put("primaryKeyId", AppUtils.encrypt(primaryKeyId));
            params.put("encodeFPTxnId", AppUtils.encrypt(encodedTxnId));
            params.put("otp", AppUtils.encrypt(otpView.getText().toString().trim()));
            new ServerRequest(this, this, ApiUrls.FINGPAY_VERIFY_OTP, params, this, true).b();
        }
    }

    @Override
    public final void onSubmit(Boolean otpComplete) {
        if (otpComplete) {
            submitOtp();
        }
    }

    @Override
    public final void onResult(String response, boolean isSuccessful) {
        // Both conditions are needed: a false callback flag, and a request already sent from
        // submitOtp.
        if (!isSuccessful && requestState.compareTo(requestStateDone) == 0) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");

                if (status.equals("1")) {
                    AppUtils.showToast(this, message);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    // These locals hide the fields of the same names. The fields stay unchanged,
                    // and only the result intent carries the new ids.
                    String primaryKeyId = jsonObject1.getString("primaryKeyId");
                    String encodedTxnId = jsonObject1.getString("encodeFPTxnId");

                    Intent intent;
                    if (isCmsView) {
                        intent = new Intent(FingpayVerifyOTP.this, FingpayCMS.class);
                    } else {
                        intent = new Intent(FingpayVerifyOTP.this, MoneyTransferInstructions1.class);
                    }
                    intent.putExtra("primaryKeyId", primaryKeyId);
                    intent.putExtra("encodeFPTxnId", encodedTxnId);
                    // The intent is returned to the caller as result data and is not started. A
                    // missing data key throws, is only printed, and the screen stays open.
                    setResult(Activity.RESULT_OK, intent);

                    finish();
                } else {
                    AppUtils.showToast(this, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingpay_verify_otp);

        otpView = findViewById(R.id.otp_view);
        inAppKeyboard = findViewById(R.id.keyboard);

        otpView.setOnTouchListener(new DrawableTouchListener(this, 11));
        // The keyboard writes through the OtpView's own input connection, so its key presses land
        // in otpView. Registering this activity as the submit listener routes its submit to
        // onSubmit.
        InputConnection ic = otpView.onCreateInputConnection(new EditorInfo());
        inAppKeyboard.setInputConnection(ic);
        inAppKeyboard.setSubmitListener(this);

        Intent intent = getIntent();
        // The ids are taken only when both extras are present; isCMSView is read only inside that
        // case.
        if (intent.hasExtra("primaryKeyId") && intent.hasExtra("encodeFPTxnId")) {
            primaryKeyId = intent.getStringExtra("primaryKeyId");
            encodedTxnId = intent.getStringExtra("encodeFPTxnId");

            if (intent.hasExtra("isCMSView"))
                isCmsView = intent.getBooleanExtra("isCMSView", false);
        }

        otpView.setOtpCompletionListener(new ActionCallback(this, 11));
    }
}
