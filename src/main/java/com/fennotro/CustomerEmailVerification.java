/*
 * Handles the email step of customer sign-up in two server round trips. onSendClick validates the
 * address and requests an email check. onResult uses currentStep to tell the two replies apart: it
 * answers a successful check by requesting an email OTP, then passes that OTP with the mobile
 * number, email and refer code to CustomerVerifyEmailOTP.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;

import app.ui.ViewHelper;

import java.util.HashMap;

import app.listeners2.FormUtils;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;
import app.misc.StatusCodes2;

public class CustomerEmailVerification extends AppCompatActivity implements BooleanCallback {

    public EditText emailField;
    public Button sendButton;
    public String referCodeMobile = "";

    public Integer currentStep = 0;
    /**
     * Step 3 marks a pending OTP request and step 4 a pending email check, so the check comes
     * first even though its number is larger; the initial 0 matches neither, so replies before a
     * send are ignored.
     */
    public final Integer finalStep = 3;
    public final Integer requestStep = 4;
    public String referCode = "";

    public void onSendClick(View view) {
        Boolean valid = true;

        if (FormUtils.textEquals(emailField, "")) {
            valid = false;
            emailField.setError(getResources().getString(R.string.please_enter_email_id));
            emailField.requestFocus();
        } else if (!FormUtils.textEquals(emailField, "")
                && !Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString().trim()).matches()) {
            valid = false;
            emailField.setError(getResources().getString(R.string.please_enter_valid_email_id));
            emailField.requestFocus();
        }

        if (valid) {
            HashMap<String, String> params = new HashMap<>();
            FormUtils.putFieldText(emailField, params, "email");

            // Set before the request so that its reply is routed to the email-check branch of
            // onResult.
            currentStep = requestStep;

            new ServerRequest(this, this, ApiUrls.CHECK_EMAIL, params, this, Boolean.TRUE).b();
        }

    }

    @Override
    public final void onResult(String result, boolean isError) {
        if (!isError) {
            // Here the reply is to SEND_EMAIL_OTP: "0" to "3" are error codes shown as toasts, and
            // any other string is taken as the OTP itself and carried to the next screen, after
            // which this activity finishes.
            if (currentStep.compareTo(finalStep) == 0) {
                if (result.equals("0")) {
                    AppUtils.showToast(this, getResources().getString(R.string.regenerate_otp));
                } else if (result.equals("1")) {
                    AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_email_id));
                } else if (result.equals("2")) {
                    AppUtils.showToast(this, getResources().getString(R.string.please_enter_email_id));
                } else if (result.equals("3")) {
                    AppUtils.showToast(this, getResources().getString(R.string.company_email_id_not_found));
                } else {
                    Intent intent = new Intent(CustomerEmailVerification.this, CustomerVerifyEmailOTP.class);
                    intent.putExtra("MobileNumber", referCodeMobile);
                    intent.putExtra("EmailID", emailField.getText().toString().trim());
                    intent.putExtra("OTP", result);
                    intent.putExtra("ReferCode", referCode);
                    startActivity(intent);
                    finish();
                }
            } else if (currentStep.compareTo(requestStep) == 0) {
                // Only SUCCESS moves on, switching to step 3 and requesting the OTP for the same
                // field text; ALREADY_EXISTS shows a toast, and any other reply is dropped with
                // the step left at 4.
                if (result.equals(StatusCodes2.SUCCESS.toString())) {
                    HashMap<String, String> params = new HashMap<>();
                    FormUtils.putFieldText(emailField, params, "email");

                    currentStep = finalStep;

                    new ServerRequest(this, this, ApiUrls.SEND_EMAIL_OTP, params, this, Boolean.TRUE).b();
                } else if (result.equals(StatusCodes2.ALREADY_EXISTS.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.email_id_already_exists));
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_email_verification);

        emailField = findViewById(R.id.txtEmailID);
        sendButton = findViewById(R.id.btnSend);

        Intent getData = getIntent();
        // Both extras must be present; otherwise the mobile number and refer code stay "" and are
        // forwarded empty.
        if (getData.hasExtra("MobileNumber") && getData.hasExtra("ReferCode")) {
            referCodeMobile = getData.getStringExtra("MobileNumber");
            referCode = getData.getStringExtra("ReferCode");
        }

        ViewHelper.applyStyle(sendButton);
    }

}
