/*
 * Verifies a mobile number by phone OTP through Firebase Authentication. onCreate reads the number
 * from the launching intent, asks PhoneAuthProvider to send a code, and wires an in-app keyboard
 * to the OtpView through the view's own InputConnection. Either the keyboard's submit or the
 * OtpView's completion listener leads to verifyOtp. verifyOtp builds a credential from
 * verificationId and the typed code, then signs in with a callback object attached.
 * verifyInProgress is kept across recreation through the saved-instance bundle.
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

import app.listeners2.MultiCallback;
import app.listeners2.DrawableTouchListener;
import app.listeners2.OtpVerificationCallbacks2;

import app.misc.AppUtils;

public class VerifyOTP extends AppCompatActivity implements OtpSubmitListener {

    public InAppKeyboard inAppKeyboard;
    public OtpView otpView;
    public static final int NONE = 0;
    /**
     * mobileNumber starts empty so it is never null before the intent is read. verificationId
     * identifies the sent code and is paired with the typed digits in verifyOtp.
     */
    public String mobileNumber = "", verificationId;
    /**
     * The first request and the resend share this object, so both report to the same callbacks.
     */
    public OtpVerificationCallbacks2 verificationCallbacks;
    public FirebaseAuth firebaseAuth;
    public PhoneAuthProvider.ForceResendingToken resendToken;
    public TextView resendTextView;

    public LinearLayout resendLayout;

    public TextView countTextView;

    public final Long resendTimeout = 60000L;

    /**
     * Becomes true once the first verifyPhoneNumber call returns without throwing. It is saved and
     * restored across recreation under the key "key_verify_in_progress".
     */
    public boolean verifyInProgress = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);

        // The flag is restored before the views are looked up, so a recreated activity already has
        // it for the rest of onCreate.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        inAppKeyboard = findViewById(R.id.keyboard);
        otpView = findViewById(R.id.otp_view);
        resendTextView = findViewById(R.id.tvResendOTP);
        resendLayout = findViewById(R.id.resend_layout);

        countTextView = findViewById(R.id.count);

        firebaseAuth = FirebaseAuth.getInstance();
        verificationCallbacks = new OtpVerificationCallbacks2(this);

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            Boolean valid;
            try {
                // isEmpty treats both null and "" as empty. An empty number shows a toast and
                // skips the code request.
                valid = !TextUtils.isEmpty(mobileNumber);
                if (!valid) {
                    AppUtils.showToast(this, getResources().getString(R.string.invalid_mobile_number));
                }
            } catch (Exception e) {
                e.printStackTrace();
                valid = false;
            }

            if (valid) {
                try {
                    // Prefixes +91 to the entered digits and asks for a code with a 60-second
                    // auto-retrieval timeout. Results go to verificationCallbacks on this
                    // activity.
                    PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + mobileNumber, 60L, TimeUnit.SECONDS, this, verificationCallbacks);
                    verifyInProgress = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ViewHelper.setupClickable(resendTextView);

        otpView.setOnTouchListener(new DrawableTouchListener(this, 6));

        // The in-app keyboard writes into the OtpView through the view's own input connection, so
        // its key presses change the OTP text as a soft keyboard would.
        InputConnection ic = otpView.onCreateInputConnection(new EditorInfo());
        inAppKeyboard.setInputConnection(ic);
        inAppKeyboard.setSubmitListener(this);

        // Filling every box starts verification without waiting for a submit key.
        otpView.setOtpCompletionListener(otp -> verifyOtp());
    }

    /**
     * Repeats the first request with resendToken, so the provider sends a fresh code to the same
     * number.
     */
    public void onResendCodeClick(View v) {
        try {
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + mobileNumber, 60L, TimeUnit.SECONDS, this, verificationCallbacks, resendToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSubmit(Boolean flag) {
        // Only a true flag starts verification; false is ignored.
        if (flag)
            verifyOtp();
    }

    public final void verifyOtp() {
        Boolean valid = true;
        // After trimming, the code must be exactly six characters. For example, "12345" or ""
        // shows the toast and returns focus to the field.
        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 6) {
            valid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        }

        if (valid) {
            try {
                // If building the credential throws, the user sees the same invalid-OTP toast as
                // for a bad length.
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, otpView.getText().toString().trim());
                try {
                    // The sign-in outcome goes to a MultiCallback bound to this activity. Passing
                    // the activity scopes the listener to its lifecycle.
                    firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new MultiCallback(this, 4));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_otp));
            }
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
