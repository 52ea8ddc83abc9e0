/*
 * Runs the email OTP step of login: it asks the server to send a code to the given email, keeps
 * the code the server returns, and compares the user's entry with it. onCreate requests the first
 * code when the mobile number, password and email extras are all present. The reply lands in
 * onResult, which either shows an error toast or stores the code and starts the 60-second resend
 * countdown. A matching entry saves the mobile number and password and launches the post-login
 * flow.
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
import androidx.appcompat.app.z0_2;
import androidx.appcompat.widget.ServerRequest;

import app.tasks.LoginSuccessLauncher;

import com.asfinpe.R;
import com.mukesh.OtpView;
import com.fennotro.views.InAppKeyboard;

import app.keyboard.OtpSubmitListener;

import app.ui.ViewHelper;

import java.util.HashMap;

import app.listeners2.DrawableTouchListener;
import app.listeners2.OtpCountDownTimer;

import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;

public class VerifyLoginEmailOTP extends AppCompatActivity implements OtpSubmitListener, BooleanCallback {
    public static final int DEFAULT_FLAG = 0;

    public InAppKeyboard keyboard;
    public OtpView otpView;
    public LinearLayout resendLayout;
    public TextView resendOtpView;
    public TextView countView;

    /**
     * expectedOtp starts empty, so before a code arrives no six-character entry can match it.
     */
    public String expectedOtp = "", mobileNumber = "", password = "";

    public String email;

    public final Long resendTimeout = 60000L;

    /**
     * Replies "0" to "3" are status codes shown as toasts, and any other string is taken as the
     * code itself. Error replies are ignored.
     */
    @Override
    public final void onResult(String response, boolean isError) {
        if (!isError) {
            switch (response) {
                case "0":
                    AppUtils.showToast(VerifyLoginEmailOTP.this, getResources().getString(R.string.regenerate_otp));
                    break;
                case "1":
                    AppUtils.showToast(VerifyLoginEmailOTP.this, getResources().getString(R.string.please_enter_valid_email_id));
                    break;
                case "2":
                    AppUtils.showToast(VerifyLoginEmailOTP.this, getResources().getString(R.string.please_enter_email_id));
                    break;
                case "3":
                    AppUtils.showToast(VerifyLoginEmailOTP.this, getResources().getString(R.string.company_email_id_not_found));
                    break;
                default:
                    expectedOtp = response;

                    // The resend link is hidden and the countdown layout shown while the timer
                    // runs for resendTimeout, 60000 ms.
                    resendOtpView.setVisibility(View.GONE);
                    resendLayout.setVisibility(View.VISIBLE);

                    OtpCountDownTimer timer = new OtpCountDownTimer(VerifyLoginEmailOTP.this, resendTimeout, 3);
                    timer.start();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_login_email_otp);

        keyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otp_view);
        resendLayout = findViewById(R.id.resend_layout);
        resendOtpView = findViewById(R.id.tvResendOTP);
        countView = findViewById(R.id.count);

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("Password") && intent.hasExtra("Email")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            password = intent.getStringExtra("Password");
            email = intent.getStringExtra("Email");

            // The counter text starts at 60 to match the 60-second timeout.
            countView.setText("60");
            requestOtp();
        }

        ViewHelper.prepareViews(resendOtpView);

        otpView.setOnTouchListener(new DrawableTouchListener(VerifyLoginEmailOTP.this, 4));

        InputConnection ic = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);

        otpView.setOtpCompletionListener(new z0_2(this, 29));
    }

    /**
     * After trimming, the entry must be exactly six characters. A shorter entry gets a toast, and
     * a wrong six-character entry gets an error on the OTP view.
     */
    public final void verifyEnteredOtp() {
        Boolean isReady = true;
        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 6) {
            isReady = false;
            AppUtils.showToast(VerifyLoginEmailOTP.this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        }

        if (isReady) {
            if (!otpView.getText().toString().trim().equals(expectedOtp)) {
                otpView.setError(getResources().getString(R.string.please_enter_valid_otp));
                otpView.requestFocus();
            } else {
                // Credentials are saved only after a match, and before the post-login launcher
                // runs.
                AppUtils.saveLoginCredentials(VerifyLoginEmailOTP.this, mobileNumber, password);

                LoginSuccessLauncher loginSuccessLaunch = new LoginSuccessLauncher(true, false);
                loginSuccessLaunch.launch(VerifyLoginEmailOTP.this, VerifyLoginEmailOTP.this);
            }
        }
    }

    /**
     * Only a full entry from the in-app keyboard triggers verification.
     */
    @Override
    public final void onSubmit(Boolean isFull) {
        if (isFull) {
            verifyEnteredOtp();
        }
    }

    public void onResendCodeClick(View view) {
        requestOtp();
    }

    /**
     * The email passes through AppUtils.encrypt before sending. Resend calls this same method, so
     * each reply replaces expectedOtp with the newest code.
     */
    public final void requestOtp() {
        HashMap<String, String> values = new HashMap<>();
        values.put("email", AppUtils.encrypt(email));
        ServerRequest apiRequest = new ServerRequest(VerifyLoginEmailOTP.this, VerifyLoginEmailOTP.this, ApiUrls.EMAIL_OTP, values, VerifyLoginEmailOTP.this, true);
        apiRequest.b();
    }
}
