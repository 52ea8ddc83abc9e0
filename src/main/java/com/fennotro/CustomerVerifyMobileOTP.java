/*
 * Runs Firebase phone-number verification by SMS code for a number passed in by the launching
 * intent. onCreate reads the number and a refer code, starts verification when the number is
 * non-empty, and connects the in-app keyboard to the OTP field so that a keyboard submit calls
 * onSubmit and then verifyOtp. verifyOtp builds a credential from the six-character code and the
 * verificationId field, then signs in through FirebaseAuth. This class never assigns
 * verificationId or resendToken, so both must be set before verifyOtp or a resend can use them.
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

import app.handlers2.ActionCallback;

import app.listeners2.DrawableTouchListener;
import app.listeners2.MultiCallback;
import app.listeners2.PhoneVerificationCallbacks2;

import app.misc.AppUtils;

import java.util.concurrent.TimeUnit;

public class CustomerVerifyMobileOTP extends AppCompatActivity implements OtpSubmitListener {

    public static final int DEFAULT_STATE = 0;
    public TextView resendOtpView, countView;
    public OtpView otpView;
    public LinearLayout resendLayout;
    public FirebaseAuth auth;
    /**
     * Passed to resendVerificationCode as it stands; this class never assigns it, so a resend uses
     * whatever value has been placed here.
     */
    public PhoneAuthProvider.ForceResendingToken resendToken;
    public PhoneVerificationCallbacks2 callbacks;
    /**
     * Read by verifyOtp to build the credential; if it is still null then, getCredential is
     * expected to throw, and that is reported as an invalid OTP.
     */
    public String verificationId;
    /**
     * Held without a country prefix; verifyPhoneNumber and resendVerificationCode prepend +91 on
     * every request.
     */
    public String mobileNumber = "";
    /**
     * 60000 ms is the same 60-second window that both verifyPhoneNumber calls pass directly as 60L
     * seconds.
     */
    public final Long timeoutMillis = 60000L;
    /**
     * Becomes true only after a verification request is dispatched without throwing, and survives
     * recreation through the saved-instance bundle.
     */
    public boolean verifyInProgress = false;
    public String referCode = "";

    public InAppKeyboard keyboard;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_verify_mobile_otp);

        // Restoring here makes verifyInProgress available while onCreate runs; the framework calls
        // onRestoreInstanceState again later in the lifecycle with the same bundle, which writes
        // the same value.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        keyboard = findViewById(R.id.keyboard);

        otpView = findViewById(R.id.otp_view);
        resendLayout = findViewById(R.id.resend_layout);
        resendOtpView = findViewById(R.id.tvResendOTP);
        countView = findViewById(R.id.count);

        auth = FirebaseAuth.getInstance();
        callbacks = new PhoneVerificationCallbacks2(CustomerVerifyMobileOTP.this);

        Intent intent = getIntent();
        // Both extras must be present; if either is missing, no request is sent and mobileNumber
        // stays "".
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("ReferCode")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            referCode = intent.getStringExtra("ReferCode");

            // The check rejects only null or empty input, so any non-empty string starts
            // verification.
            if (isValidMobileNumber(mobileNumber)) {
                verifyPhoneNumber(mobileNumber);
            }

        }

        TextView[] textViews = {resendOtpView};
        ViewHelper.applyStyle(textViews);

        otpView.setOnTouchListener(new DrawableTouchListener(this, 1));

        // The keyboard writes straight into the OTP view through this connection, so typed digits
        // appear in otpView without the system IME.
        InputConnection ic = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);

        otpView.setOtpCompletionListener(new MultiCallback(this, 1));

    }

    /**
     * Returns true for any non-empty string. For null or "", it shows the invalid-number toast and
     * returns false; an exception while showing the toast is printed and also gives false.
     */
    private boolean isValidMobileNumber(String number) {
        try {
            if (!TextUtils.isEmpty(number)) {
                return true;
            }
            AppUtils.showToast(this, getResources().getString(R.string.invalid_mobile_number));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Resends to the current mobileNumber with the stored resendToken and does not change
     * verifyInProgress.
     */
    public void onResendCodeClick(View view) {

        String phoneNumber = mobileNumber;
        PhoneAuthProvider.ForceResendingToken token = resendToken;
        resendVerificationCode(phoneNumber, token);
    }

    /**
     * For an input of 12345, the request carries +9112345, with a 60-second timeout and this
     * activity as the lifecycle host; outcomes go to the callbacks object.
     */
    private void verifyPhoneNumber(String phoneNumber) {
        try {
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + phoneNumber, 60L, TimeUnit.SECONDS, this, callbacks);
            verifyInProgress = true;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void resendVerificationCode(String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
        try {
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + phoneNumber, 60L, TimeUnit.SECONDS, this, callbacks, token);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState, or the flag comes back false
        // after recreation.
        outState.putBoolean("key_verify_in_progress", verifyInProgress);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        verifyInProgress = savedInstanceState.getBoolean("key_verify_in_progress");
    }

    /**
     * The text is trimmed before any check, so " 123456 " passes while "12345" or "" shows the
     * invalid-OTP toast and refocuses the field; only exactly six characters reach getCredential.
     */
    public final void verifyOtp() {
        String code = otpView.getText().toString().trim();

        Boolean status = true;
        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 6) {
            status = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        }

        if (status) {
            try {
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
                signInWithPhoneAuthCredential(credential);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_otp));
            }
        }
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        try {
            // Sign-in is asynchronous; passing this activity scopes the completion listener to its
            // lifecycle, and the outcome is handled by ActionCallback, not here.
            auth.signInWithCredential(credential).addOnCompleteListener(this, new ActionCallback(this, 2));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onSubmit(Boolean verified) {
        if (verified)
            verifyOtp();
    }

}
