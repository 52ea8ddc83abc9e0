/*
 * Runs the phone OTP step of login through Firebase phone authentication. onCreate reads the
 * mobile number and password from the intent and, when the number is non-empty, starts
 * verification with a +91 prefix, sending Firebase callbacks to PhoneVerificationCallbacks. A
 * six-character entry, from the in-app keyboard or the completion listener, is combined with
 * verificationId into a credential. Sign-in with that credential reports back through
 * ActionCallback. verifyInProgress survives activity recreation through the saved instance state.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.mukesh.OtpView;
import com.fennotro.views.InAppKeyboard;

import app.handlers2.ActionCallback;

import app.keyboard.OtpSubmitListener;

import app.ui.ViewHelper;

import java.util.concurrent.TimeUnit;

import app.listeners2.DrawableTouchListener;
import app.listeners2.MultiCallback;
import app.listeners2.PhoneVerificationCallbacks;

import app.misc.AppUtils;

public class VerifyLoginOTP extends AppCompatActivity implements OtpSubmitListener {
    public static final int DEFAULT_FLAG = 0;

    public InAppKeyboard keyboard;
    public OtpView otpView;
    public TextView resendOtpView;
    public LinearLayout resendLayout;
    public TextView countView;

    public String mobileNumber = "", password = "";
    /**
     * verifyEnteredOtp builds the credential from verificationId, and onResendCodeClick passes
     * resendToken. Both must hold the current verification's values for those calls to work.
     */
    public String verificationId;

    public FirebaseAuth firebaseAuth;
    public PhoneVerificationCallbacks authCallbacks;
    public PhoneAuthProvider.ForceResendingToken resendToken;

    /**
     * Divided by 1000, this gives the 60-second timeout passed to verifyPhoneNumber.
     */
    public final Long resendTimeout = 60000L;    // 1 minute

    /**
     * Becomes true once verifyPhoneNumber returns without throwing. It is saved and restored under
     * key_verify_in_progress.
     */
    public boolean verifyInProgress = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_login_otp);

        // onRestoreInstanceState is called here so verifyInProgress is back before the intent is
        // handled. The framework calls it again later, reading the same key.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        keyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otp_view);
        resendOtpView = findViewById(R.id.tvResendOTP);
        resendLayout = findViewById(R.id.resend_layout);
        countView = findViewById(R.id.count);

        firebaseAuth = FirebaseAuth.getInstance();
        authCallbacks = new PhoneVerificationCallbacks(VerifyLoginOTP.this);

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("Password")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            password = intent.getStringExtra("Password");
            boolean send_otp = false;
            try {
                // An empty mobile number shows an invalid-number toast, and no verification
                // starts.
                if (!TextUtils.isEmpty(mobileNumber)) {
                    send_otp = true;
                } else {
                    send_otp = false;
                    AppUtils.showToast(VerifyLoginOTP.this, getResources().getString(R.string.invalid_mobile_number));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (send_otp) {
                startPhoneNumberVerification(mobileNumber);
            }
        }

        ViewHelper.prepareViews(resendOtpView);

        otpView.setOnTouchListener(new DrawableTouchListener(VerifyLoginOTP.this, 5));

        InputConnection ic = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);

        otpView.setOtpCompletionListener(new MultiCallback(VerifyLoginOTP.this, 3));
    }

    /**
     * Prefixes +91 and asks Firebase to send a code with a timeout of resendTimeout / 1000 = 60
     * seconds, with callbacks bound to this activity. If this throws, the exception is logged and
     * verifyInProgress stays false.
     */
    private void startPhoneNumberVerification(String mobileNumber) {
        try {
            // For Indian Number
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + mobileNumber, resendTimeout / 1000, TimeUnit.SECONDS, this, authCallbacks);

            verifyInProgress = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the same request as the first send, plus the force-resending token that asks Firebase
     * for a fresh code.
     */
    private void resendVerificationCode(String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
        try {
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + phoneNumber, resendTimeout / 1000, TimeUnit.SECONDS, this, authCallbacks, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResendCodeClick(View view) {
        resendVerificationCode(mobileNumber, resendToken);
    }

    public final void verifyEnteredOtp() {
        Boolean isReady = true;
        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 6) {
            isReady = false;
            AppUtils.showToast(VerifyLoginOTP.this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        }

        if (isReady) {
            String code = otpView.getText().toString().trim();
            try {
                // Any exception from building the credential is logged and shown as an invalid-OTP
                // toast. Sign-in errors are caught separately in signInWithPhoneAuthCredential.
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);

                signInWithPhoneAuthCredential(credential);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(VerifyLoginOTP.this, getResources().getString(R.string.please_enter_valid_otp));
            }
        }
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        try {
            // Registering the listener with this activity ties it to the activity lifecycle, so it
            // is dropped when the activity stops.
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(VerifyLoginOTP.this, new ActionCallback(VerifyLoginOTP.this, 5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSubmit(Boolean isFull) {
        if (isFull) {
            verifyEnteredOtp();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A missing key reads back as false.
        verifyInProgress = savedInstanceState.getBoolean("key_verify_in_progress");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("key_verify_in_progress", verifyInProgress);
    }
}
