/*
 * Handles the mobile step of customer sign-up. onCreate closes the screen when saved login details
 * exist, and otherwise asks Firebase Dynamic Links for a link in the launching intent. onSendClick
 * validates the number and sends a check, and onResult forwards the number and refer code to
 * CustomerVerifyMobileOTP when the check succeeds.
 */
package com.fennotro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.util.HashMap;

import app.listeners2.FormUtils;
import app.listeners2.MultiCallback;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;
import app.misc.StatusCodes2;

import app.handlers2.ActionCallback;

import app.ui.ViewHelper;

public class CustomerMobileVerification extends AppCompatActivity implements BooleanCallback {

    public EditText mobileField;
    public Button sendButton;
    public TextView referMessage;
    public LinearLayout referLayout;

    /**
     * Stays 0 until the first valid send; onResult acts only when this equals requestStep, so
     * replies before that are ignored.
     */
    public Integer currentStep = 0;
    public final Integer requestStep = 2;
    public String referCode = "";

    public void onSendClick(View view) {
        Boolean valid = true;

        // Empty text is caught first; otherwise the trimmed text must be exactly 10 characters
        // before AppUtils.isValidMobile is consulted, so "98765 43210" (11 characters) fails on
        // length alone.
        if (FormUtils.textEquals(mobileField, "")) {
            valid = false;
            mobileField.setError(getResources().getString(R.string.please_enter_mobile_number));
            mobileField.requestFocus();
        } else if (mobileField.getText().toString().trim().length() != 10 || !AppUtils.isValidMobile(mobileField.getText().toString().trim())) {
            valid = false;
            mobileField.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            mobileField.requestFocus();
        }

        if (valid) {
            HashMap<String, String> params = new HashMap<>();
            FormUtils.putFieldText(mobileField, params, "mobile");

            // Set before the request so that onResult accepts its reply.
            currentStep = requestStep;

            new ServerRequest(this, this, ApiUrls.CHECK_MOBILE, params, this, Boolean.TRUE).b();
        }
    }

    @Override
    public final void onResult(String result, boolean isError) {
        if (!isError) {
            if (currentStep.compareTo(requestStep) == 0) {
                // SUCCESS opens the OTP screen and finishes this one; ALREADY_EXISTS shows a
                // toast; any other reply leaves the user here with no message.
                if (result.equals(StatusCodes2.SUCCESS.toString())) {
                    Intent intent = new Intent(CustomerMobileVerification.this, CustomerVerifyMobileOTP.class);
                    intent.putExtra("MobileNumber", mobileField.getText().toString().trim());
                    intent.putExtra("ReferCode", referCode);
                    startActivity(intent);
                    finish();
                } else if (result.equals(StatusCodes2.ALREADY_EXISTS.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.mobile_number_already_exists));
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_mobile_verification);

        mobileField = findViewById(R.id.txtMobileNumber);
        sendButton = findViewById(R.id.btnSend);
        referLayout = findViewById(R.id.refer_layout);
        referMessage = findViewById(R.id.tvReferMessage);

        SharedPreferences loginPreferences = getSharedPreferences("login_pref", MODE_PRIVATE);
        SharedPreferences googleLoginPreferences = getSharedPreferences("google_login_pref", MODE_PRIVATE);

        // Either a username/password pair in login_pref or an email/pass pair in google_login_pref
        // counts as a saved login; one key of a pair alone does not.
        if ((loginPreferences.contains("username") && loginPreferences.contains("password")) || (googleLoginPreferences.contains("email") && googleLoginPreferences.contains("pass"))) {
            // finish() does not return from onCreate, so the button styling below still runs.
            finish();
        } else {
            try {
                // Exceptions thrown while setting up the link lookup are printed and swallowed, so
                // the screen still opens.
                FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(getIntent())
                        .addOnSuccessListener(this, new ActionCallback(this, 1))
                        .addOnFailureListener(this, new MultiCallback(this, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ViewHelper.applyStyle(sendButton);
    }

}
