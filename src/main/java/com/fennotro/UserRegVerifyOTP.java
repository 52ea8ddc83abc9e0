/*
 * Verifies a phone number by one-time code before registration continues. On creation it reads the
 * mobile number from the intent and asks Firebase PhoneAuthProvider to send a code to "+91" plus
 * that number. Verification events go to an OtpVerificationCallbacks built with this activity. The
 * code is typed through an InAppKeyboard wired to the OtpView, and its submit or the view's
 * completion listener leads to verifyOtp and a Firebase sign-in. verificationId and resendToken
 * are read here but not assigned in this class. verifyInProgress survives recreation through the
 * saved state.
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

import app.keyboard.OtpSubmitListener;

import app.ui.ViewHelper;

import java.util.concurrent.TimeUnit;

import app.handlers2.ActionCallback;
import app.listeners2.DrawableTouchListener;
import app.listeners2.MultiCallback;
import app.listeners2.OtpVerificationCallbacks;

import app.misc.AppUtils;

public class UserRegVerifyOTP extends AppCompatActivity implements OtpSubmitListener {

    public String mobile;
    public static final int DEFAULT_INDEX = 0;
    public FirebaseAuth auth;
    public OtpVerificationCallbacks verificationCallbacks;
    public String verificationId;
    public PhoneAuthProvider.ForceResendingToken resendToken;
    /**
     * Used as the verification timeout: 60000 / 1000 gives 60 seconds.
     */
    public final Long resendTimeoutMillis = 60000L;
    public boolean verifyInProgress = false;
    public OtpView otpView;
    public TextView resendText, countdownText;
    public LinearLayout resendLayout;
    public InAppKeyboard keyboard;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_reg_verify_otp);

        // Reads verifyInProgress early. The system calls onRestoreInstanceState again after
        // onStart with the same bundle, which sets the same value.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        keyboard = findViewById(R.id.keyboard);

        otpView = findViewById(R.id.otp_view);
        resendLayout = findViewById(R.id.resend_layout);
        resendText = findViewById(R.id.tvResendOTP);
        countdownText = findViewById(R.id.count);

        auth = FirebaseAuth.getInstance();
        verificationCallbacks = new OtpVerificationCallbacks(this);

        Intent i = getIntent();
        // A code is sent only when the Name, Email and Mobile extras are all present and the
        // mobile number is not empty.
        if (i.hasExtra("Name") && i.hasExtra("Email") && i.hasExtra("Mobile")) {
            String name = i.getStringExtra("Name");
            String email = i.getStringExtra("Email");
            mobile = i.getStringExtra("Mobile");

            if (validation()) {
                sendOTP();
            }
        }

        ViewHelper.prepareViews(resendText);
        otpView.setOnTouchListener(new DrawableTouchListener(this, 3));

        // Gives the in-app keyboard the OtpView's input connection, so its keys type straight into
        // the code field; keyboard submit calls back into onSubmit.
        InputConnection i_c = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(i_c);
        keyboard.setSubmitListener(this);
        otpView.setOtpCompletionListener(new MultiCallback(this, 2));
    }

    /**
     * Checks only that mobile is not empty; any exception is logged and counts as invalid.
     */
    private Boolean validation() {
        try {
            if (TextUtils.isEmpty(mobile)) {
                AppUtils.showToast(UserRegVerifyOTP.this, getResources().getString(R.string.invalid_mobile_number));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    private void sendOTP() {
        try {
            // Prefixes the country code, so mobile "9876543210" is sent as "+919876543210".
            // verifyInProgress becomes true only if the call does not throw.
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + mobile, (resendTimeoutMillis / 1000), TimeUnit.SECONDS, this, verificationCallbacks);
            verifyInProgress = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resendOTP() {
        try {
            // Same request as sendOTP, but passes resendToken so Firebase can resend for the
            // earlier request.
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + mobile, (resendTimeoutMillis / 1000), TimeUnit.SECONDS, this, verificationCallbacks, resendToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResendCodeClick(View view) {
        resendOTP();
    }

    public final void verifyOtp() {
        Boolean isValid;
        // The code must be exactly 6 characters after trimming, so "12345" is rejected with a
        // toast and focus returns to the field.
        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 6) {
            isValid = false;
            AppUtils.showToast(UserRegVerifyOTP.this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        } else {
            isValid = true;
        }

        if (!isValid) {
            // Do not sign
        } else {
            onSubmitOtp(verificationId, otpView.getText().toString().trim());
        }
    }

    private void onSubmitOtp(String verificationId, String otpText) {
        try {
            // A failure while building the credential shows the invalid-code toast. A failure
            // while starting sign-in is only logged. The sign-in result goes to ActionCallback
            // with index 4.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, otpText);
            try {
                auth.signInWithCredential(credential).addOnCompleteListener(UserRegVerifyOTP.this, new ActionCallback(UserRegVerifyOTP.this, 4));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showToast(UserRegVerifyOTP.this, getResources().getString(R.string.please_enter_valid_otp));
        }
    }

    @Override
    public final void onSubmit(Boolean success) {
        // Verification runs only when the keyboard reports success.
        if (success){
            verifyOtp();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The key must match the one written in onSaveInstanceState.
        verifyInProgress = savedInstanceState.getBoolean("key_verify_in_progress");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("key_verify_in_progress", verifyInProgress);
    }

}
