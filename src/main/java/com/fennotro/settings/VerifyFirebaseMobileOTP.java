/*
 * Activity that checks a mobile number by an SMS code through Firebase phone authentication. On
 * creation it reads the number from the launching intent, starts verification for it with a +91
 * prefix, and connects an in-app keyboard to the OTP field so that a submit runs verifyOtp.
 * verifyOtp builds a credential from verificationId and the typed six-digit code, then signs in,
 * with the result going to an ActionCallback. The resend path repeats the request with
 * resendToken. verifyInProgress survives activity recreation through the saved-state bundle.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers2.ActionCallback;
import app.listeners.VerifyOtpCallbacks;
import app.listeners2.DrawableTouchListener;
import app.listeners2.MultiCallback;
import app.misc.AppUtils;
import app.misc.Defaults;

import com.asfinpe.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.mukesh.OtpView;
import com.fennotro.views.InAppKeyboard;

import app.keyboard.OtpSubmitListener;

import app.ui.ViewHelper;

import java.util.concurrent.TimeUnit;

public class VerifyFirebaseMobileOTP extends AppCompatActivity implements OtpSubmitListener {

    public InAppKeyboard inAppKeyboard;
    public OtpView otpView;
    /**
     * mobileNumber holds the digits without the country code, and verifyOtp pairs verificationId
     * with the typed code to build the credential.
     */
    public String mobileNumber = "", verificationId;
    public LinearLayout resendLayout;
    public TextView resendTextView, countTextView;

    public FirebaseAuth firebaseAuth;
    public VerifyOtpCallbacks verificationCallbacks;
    /**
     * Passed with the resend request so that Firebase sends a fresh SMS to the same number.
     */
    public PhoneAuthProvider.ForceResendingToken resendToken;
    public final Long resendTimeoutMillis = 60000L;
    /**
     * Set true once the first verification request is sent without throwing, and persisted under
     * key_verify_in_progress.
     */
    public boolean verifyInProgress = false;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_firebase_mobile_otp);

        // This restores only the flag, before the views are looked up. The framework also calls
        // onRestoreInstanceState after onStart, and both calls set the same value.
        if (savedInstanceState != null){
            onRestoreInstanceState(savedInstanceState);
        }

        inAppKeyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otp_view);
        resendLayout = findViewById(R.id.resend_layout);
        resendTextView = findViewById(R.id.tvResendOTP);
        countTextView = findViewById(R.id.count);

        firebaseAuth = FirebaseAuth.getInstance();
        verificationCallbacks = new VerifyOtpCallbacks(VerifyFirebaseMobileOTP.this);

        Intent intent = getIntent();
        // Without this extra, no verification starts and mobileNumber stays empty.
        if (intent.hasExtra("MobileNumber")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            boolean isValid;
            try {
                if (!TextUtils.isEmpty(mobileNumber)) {
                    isValid = true;
                } else {
                    int messageType = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(VerifyFirebaseMobileOTP.this, getResources().getString(R.string.invalid_mobile_number));
                    isValid = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isValid = false;
            }
            // Only a non-empty number reaches Firebase, with a 60 second timeout; for example,
            // "9876543210" is sent as "+919876543210".
            if (isValid) {
                try {
                    // Numbers are verified with the +91 country code
                    PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + mobileNumber,
                            60L,
                            TimeUnit.SECONDS,
                            VerifyFirebaseMobileOTP.this,
                            verificationCallbacks);
                    // Skipped if verifyPhoneNumber throws, so the flag stays false in that case.
                    verifyInProgress = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ViewHelper.applyStyle(resendTextView);

        otpView.setOnTouchListener(new DrawableTouchListener(VerifyFirebaseMobileOTP.this, 14));
        // The keyboard writes through the OTP view's own input connection, so keys pressed on it
        // land in the OTP field as if typed there.
        InputConnection ic = otpView.onCreateInputConnection(new EditorInfo());
        inAppKeyboard.setInputConnection(ic);
        inAppKeyboard.setSubmitListener(VerifyFirebaseMobileOTP.this);

        otpView.setOtpCompletionListener(new MultiCallback(VerifyFirebaseMobileOTP.this, 19));
    }

    /**
     * Reuses mobileNumber and resendToken for the request and leaves verifyInProgress unchanged.
     */
    public void onResendCodeClick(View view) {
        String phoneNumber = mobileNumber;
        PhoneAuthProvider.ForceResendingToken token = resendToken;
        try {
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + phoneNumber,
                    60L,
                    TimeUnit.SECONDS,
                    VerifyFirebaseMobileOTP.this,
                    verificationCallbacks,
                    token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void verifyOtp() {
        Boolean toExecute = true;
        // After trimming, the code must be exactly six characters. For example, " 123456 " passes
        // as "123456", while "12345" shows a toast and returns focus to the field.
        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 6) {
            toExecute = false;
            int messageType = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(VerifyFirebaseMobileOTP.this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        }

        if (toExecute) {
            String code = otpView.getText().toString().trim();
            try {
                // If building the credential throws, the invalid-OTP toast is shown and no sign-in
                // is attempted.
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
                try {
                    firebaseAuth.signInWithCredential(credential).addOnCompleteListener(VerifyFirebaseMobileOTP.this, new ActionCallback(VerifyFirebaseMobileOTP.this, 20));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(VerifyFirebaseMobileOTP.this, getResources().getString(R.string.please_enter_valid_otp));
            }
        }
    }

    @Override
    public final void onSubmit(Boolean submitted) {
        if (submitted) {
            verifyOtp();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key reads as false.
        verifyInProgress = savedInstanceState.getBoolean("key_verify_in_progress");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag lets a recreated activity know that a verification request was already
        // sent.
        outState.putBoolean("key_verify_in_progress", verifyInProgress);
    }
}
