/*
 * Runs a two-step email check before OTP verification: the entered address is validated locally,
 * sent to CHECK_EMAIL, and, if available, sent to SEND_EMAIL_OTP. requestState records which
 * request is in flight so onResult can read the reply: STATE_SEND marks the availability check and
 * STATE_FETCH marks the OTP request. Any reply to the OTP request other than the codes 0 to 3 is
 * passed as the OTP to VerifyEmailOTP, together with the mobile number and the email, and this
 * screen then closes.
 */
package com.fennotro.settings;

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

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.StatusCodes2;

public class EmailVerification extends AppCompatActivity implements BooleanCallback {

    public EditText emailInput;
    public Button sendButton;
    /**
     * Stays empty when the MobileNumber extra is absent, and is forwarded as it is.
     */
    public String mobileNumber = "";
    public Integer requestState = 0;
    public final Integer STATE_FETCH = 3, STATE_SEND = 4;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verification);

        emailInput = findViewById(R.id.txtEmailID);
        sendButton = findViewById(R.id.btnSend);

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
        }

        ViewHelper.styleButton(sendButton);
    }

    public void onSendClick(View view) {
        Boolean valid = Boolean.TRUE;
        // Empty input and a malformed address each set an error on the field and block the
        // request. The format test uses the trimmed text, so surrounding spaces alone do not fail
        // it.
        if (FormUtils.textEquals(emailInput, "")) {
            valid = Boolean.FALSE;
            emailInput.setError(getResources().getString(R.string.please_enter_email_id));
            emailInput.requestFocus();
        } else {
            if (!FormUtils.textEquals(emailInput, "") && !Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches()) {
                valid = Boolean.FALSE;
                emailInput.setError(getResources().getString(R.string.please_enter_valid_email_id));
                emailInput.requestFocus();
            }
        }

        if (valid) {
            HashMap<String, String> params = new HashMap<>();
            FormUtils.putText(emailInput, params, "email");
            // Marks the reply as the availability check before the request is sent.
            requestState = STATE_SEND;
            new ServerRequest(this, this, ApiUrls.CHECK_EMAIL, params, this, Boolean.TRUE).b();
        }
    }

    @Override
    public final void onResult(String result, boolean status) {
        if (!status) {
            if (requestState.compareTo(STATE_FETCH) == 0) {
                // Codes 0 to 3 are errors shown as toasts. Any other reply is taken as the OTP
                // itself.
                if (result.equals("0")) {
                    AppUtils.showToast(this, getResources().getString(R.string.regenerate_otp));
                } else if (result.equals("1")) {
                    AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_email_id));
                } else if (result.equals("2")) {
                    AppUtils.showToast(this, getResources().getString(R.string.please_enter_email_id));
                } else if (result.equals("3")) {
                    AppUtils.showToast(this, getResources().getString(R.string.company_email_id_not_found));
                } else {
                    Intent intent = new Intent(this, VerifyEmailOTP.class);
                    intent.putExtra("MobileNumber", mobileNumber);
                    // The email is read again from the field here, trimmed, rather than saved when
                    // the request was sent.
                    intent.putExtra("EmailID", emailInput.getText().toString().trim());
                    intent.putExtra("OTP", result);
                    startActivity(intent);
                    finish();
                }
            } else if (requestState.compareTo(STATE_SEND) == 0) {
                // Availability leads straight into the OTP request. requestState is switched first
                // so the next reply takes the OTP branch, and any other reply to the check is
                // ignored.
                if (result.equals(StatusCodes2.EMAIL_AVAILABLE.toString())) {
                    HashMap<String, String> params = new HashMap<>();
                    FormUtils.putText(emailInput, params, "email");
                    requestState = STATE_FETCH;
                    new ServerRequest(this, this, ApiUrls.SEND_EMAIL_OTP, params, this, Boolean.TRUE).b();
                } else if (result.equals(StatusCodes2.EMAIL_EXISTS.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.email_id_already_exists));
                }
            }
        }
    }
}
