package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import app.listeners2.Dispatcher;
import app.listeners2.DrawableTouchListener;
import app.listeners2.OtpCountDownTimer;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.Defaults;
import app.misc.ApiUrls;

public class VerifyEmailOTP extends AppCompatActivity implements OtpSubmitListener, BooleanCallback {

    public InAppKeyboard keyboard;  // For custom keyboard
    public OtpView otpView;  // OTP View to input OTP
    public LinearLayout resendLayout;  // For resend OTP layout
    public TextView resendText, countText;  // Resend OTP text and countdown timer text
    public String mobileNumber = "", otp = "", emailId = "";  // Mobile number, OTP, and email ID

    public final Long countdownMillis = 60 * 1000L;  // 60 seconds for countdown timer
    public static final int initialCount = 0;
    private CountDownTimer resendTimer;  // Running resend OTP countdown

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email_otp);

        // Initialize the UI components
        keyboard = (InAppKeyboard) findViewById(R.id.keyboard);
        otpView = (OtpView) findViewById(R.id.otp_view);
        resendLayout = (LinearLayout) findViewById(R.id.resend_layout);
        resendText = (TextView) findViewById(R.id.tvResendOTP);
        countText = (TextView) findViewById(R.id.count);

        // Get data from the intent (mobile number, OTP, and email ID)
        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("OTP") && intent.hasExtra("EmailID")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            otp = intent.getStringExtra("OTP");
            emailId = intent.getStringExtra("EmailID");
        }

        // Set up countdown timer text and UI logic
        countText.setText("60");
        startResendTimer();  // Start the resend OTP timer
        ViewHelper.styleViews(resendText);

        // Set touch listener for OTP view
        otpView.setOnTouchListener(new DrawableTouchListener(VerifyEmailOTP.this, 13));

        // Create input connection for custom keyboard
        InputConnection ic = otpView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);  // Set the input connection for the keyboard
        keyboard.setSubmitListener(VerifyEmailOTP.this);  // Set listener for OTP submit

        // Set listener to handle OTP completion
        otpView.setOtpCompletionListener(new Dispatcher(VerifyEmailOTP.this, 14));
    }

    /**
     * Verifies the entered OTP and checks if it matches the expected value.
     */
    public void verifyOtp() {
        Boolean valid = true;
        if (otpView.getText().toString().trim().equals("") || otpView.getText().toString().trim().length() != 6) {
            valid = false;
            int question_ind = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(VerifyEmailOTP.this, getResources().getString(R.string.please_enter_valid_otp));
            otpView.requestFocus();
        }

        // If the OTP is valid, proceed to compare with the expected OTP
        if (valid) {
            if (!otpView.getText().toString().trim().equals(otp)) {
                otpView.setError(getResources().getString(R.string.please_enter_valid_otp));
                otpView.requestFocus();
            } else {
                // If OTP matches, navigate to the next screen
                Intent intent = new Intent(VerifyEmailOTP.this, MemberRegistration.class);
                intent.putExtra("MobileNumber", mobileNumber);
                intent.putExtra("EmailID", emailId);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Handle OTP submission based on listener.
     */
    @Override
    public void onSubmit(Boolean isOtpSubmit) {
        if (isOtpSubmit) {
            verifyOtp();  // Call OTP verification method
        }
    }

    /**
     * Handles result from the OTP resend API.
     */
    @Override
    public void onResult(String result, boolean isUpdated) {
        if (!isUpdated) {
            if (result.equals("0")) {
                int question_ind = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(VerifyEmailOTP.this, getResources().getString(R.string.regenerate_otp));
            } else if (result.equals("1")) {
                int question_ind = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(VerifyEmailOTP.this, getResources().getString(R.string.please_enter_valid_email_id));
            } else if (result.equals("2")) {
                int question_ind = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(VerifyEmailOTP.this, getResources().getString(R.string.please_enter_email_id));
            } else if(result.equals("3")) {
                int question_ind = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(VerifyEmailOTP.this, getResources().getString(R.string.company_email_id_not_found));
            } else {
                otp = result;  // Set the OTP received from the API
                startResendTimer();  // Restart the resend OTP timer
            }
        }
    }

    /**
     * Handle the "Resend OTP" button click event.
     */
    public void onResendCodeClick(View view) {
        // Prepare the data for sending an API request to resend the OTP
        HashMap<String, String> map = new HashMap<>();
        map.put("email", AppUtils.encrypt(emailId));

        // Send the API request
        new ServerRequest(VerifyEmailOTP.this, VerifyEmailOTP.this, ApiUrls.EMAIL_OTP, map, VerifyEmailOTP.this, true).b();
    }

    /**
     * Starts the OTP resend timer.
     */
    public void startResendTimer() {
        resendText.setVisibility(View.GONE);  // Hide the resend text
        resendLayout.setVisibility(View.VISIBLE);  // Show the timer layout

        // Start the countdown timer
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        OtpCountDownTimer countDown = new OtpCountDownTimer(VerifyEmailOTP.this, countdownMillis, 6);
        resendTimer = countDown.start();
    }

    @Override
    protected void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroy();
    }
}
