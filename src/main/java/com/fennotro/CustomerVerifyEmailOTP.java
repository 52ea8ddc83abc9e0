/*
 * Checks an email OTP and then opens Registration. The expected OTP arrives in the launch extras
 * and is compared on the device. The in-app keyboard types into the OtpView, and both the
 * keyboard's submit and the view's completion event call verifyOtp. A resend asks the server for a
 * new OTP, and onResult replaces the expected value and restarts the countdown.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.mukesh.OtpView;
import com.fennotro.views.InAppKeyboard;

import app.keyboard.OtpSubmitListener;

import app.ui.ViewHelper;

import java.util.HashMap;

import app.listeners2.DrawableTouchListener;
import app.listeners2.OtpCountDownTimer;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;

public class CustomerVerifyEmailOTP extends AppCompatActivity implements OtpSubmitListener, BooleanCallback {
    public InAppKeyboard keyboard;
    public OtpView otpView;
    public TextView countdownText, resendText;
    public LinearLayout resendLayout;
    /**
     * expectedOtp is replaced on each successful resend, so an older code stops matching.
     */
    public String mobileNumber = "", expectedOtp = "", emailId = "";

    /**
     * 60000 ms, matching the "60" written to countdownText at start.
     */
    public final Long countdownMillis = 60000L;
    public static final int initialStep = 0;
    public String referCode = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_verify_email_otp);

        keyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otp_view);
        resendLayout = findViewById(R.id.resend_layout);
        resendText = findViewById(R.id.tvResendOTP);
        countdownText = findViewById(R.id.count);

        Intent getData = getIntent();
        // All four extras must be present; if any is missing, every field stays "" and the empty
        // expectedOtp never equals a 6-character entry.
        if (getData.hasExtra("MobileNumber") && getData.hasExtra("OTP") && getData.hasExtra("EmailID") && getData.hasExtra("ReferCode")) {
            mobileNumber = getData.getStringExtra("MobileNumber");
            expectedOtp = getData.getStringExtra("OTP");
            emailId = getData.getStringExtra("EmailID");
            referCode = getData.getStringExtra("ReferCode");
        }

        countdownText.setText("60");
        startCountdown();
        ViewHelper.applyStyle(resendText);

        otpView.setOnTouchListener(new DrawableTouchListener(this, initialStep));
        // Gives the in-app keyboard the OTP view's input connection so that its keys edit that
        // view.
        InputConnection inputConnection = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);
        keyboard.setSubmitListener(this);
        otpView.setOtpCompletionListener(otp -> verifyOtp());

    }

    public final void verifyOtp() {
        Boolean valid = true;

        // The trimmed entry must be 6 characters: "12345" shows a toast and stops, while "123456"
        // goes on to the comparison below.
        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 6) {
            valid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        }

        if (valid) {
            // A 6-character entry that differs from expectedOtp sets an error on the field and
            // stays on this screen; a match passes the mobile number, email and refer code to
            // Registration and finishes.
            if (!otpView.getText().toString().trim().equals(expectedOtp)) {
                otpView.setError(getResources().getString(R.string.please_enter_valid_otp));
                otpView.requestFocus();
            } else {
                // continue to registration
                Intent intent = new Intent(CustomerVerifyEmailOTP.this, Registration.class);
                intent.putExtra("MobileNumber", mobileNumber);
                intent.putExtra("EmailID", emailId);
                intent.putExtra("ReferCode", referCode);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public final void onSubmit(Boolean valid) {
        // A false flag from the keyboard is ignored.
        if (valid) {
            verifyOtp();
        }
    }

    @Override
    public final void onResult(String result, boolean isError) {
        if (!isError) {
            // These are the same codes as the OTP reply on the email screen: "0" to "3" are errors
            // shown as toasts, and any other string is the new OTP.
            if (result.equals("0")) {
                AppUtils.showToast(this, getResources().getString(R.string.regenerate_otp));
            } else if (result.equals("1")) {
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_email_id));
            } else if (result.equals("2")) {
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_email_id));
            } else if (result.equals("3")) {
                AppUtils.showToast(this, getResources().getString(R.string.company_email_id_not_found));
            } else {
                expectedOtp = result;
                startCountdown();
            }
        }
    }

    public void onResendCodeClick(View view) {
        HashMap<String, String> params = new HashMap<>();
        // Sends the email taken from the launch extras, not a field value, after passing it
        // through AppUtils.encrypt.
        params.put("email", AppUtils.encrypt(emailId));

        new ServerRequest(this, this, ApiUrls.SEND_EMAIL_OTP, params, this, Boolean.TRUE).b();
    }

    public final void startCountdown() {
        // Hides the resend link and shows the countdown area; a new timer is created on each call,
        // including each successful resend.
        resendText.setVisibility(View.GONE);
        resendLayout.setVisibility(View.VISIBLE);

        OtpCountDownTimer cd = new OtpCountDownTimer(this, countdownMillis, initialStep);
        cd.start();
    }
}
