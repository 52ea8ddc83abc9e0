/*
 * Collects a mobile number and acceptance of the terms, then asks the OTP endpoint to send a code.
 * When the reply reports the code was sent, it opens VerifyFirebaseMobileOTP with the number and
 * closes itself. pendingRequest is set to otpRequest before sending so that onResult handles only
 * that reply.
 */
package com.fennotro.settings;

import app.misc.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.c_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import app.listeners2.FormUtils;

import app.misc.StatusCodes2;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;

import app.ui.ViewHelper;

public class MobileVerification extends AppCompatActivity implements BooleanCallback {

    public Button sendButton;
    public TextInputEditText mobileNumberInput;
    public CheckBox termsCheckBox;

    public Integer pendingRequest = 0;
    public final Integer otpRequest = 2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);

        mobileNumberInput = findViewById(R.id.txtMobileNumber);
        sendButton = findViewById(R.id.btnSend);
        termsCheckBox = findViewById(R.id.cbTerms);

        // Makes the "Terms and Conditions" part of the checkbox label a clickable span through
        // AppUtils.setClickableSpans.
        Pair[] list = new Pair[1];
        list[0] = new Pair<>("Terms and Conditions",
                new c_2(this, 28));
        AppUtils.setClickableSpans(termsCheckBox, list);

        ViewHelper.setupClickableViews(sendButton);
    }

    /**
     * Checks in order that the number is present, is exactly 10 characters and passes
     * AppUtils.isValidMobile, and that the terms box is ticked. Only then does it build the
     * request.
     */
    public void onSendClick(View view) {
        Boolean flag = false;
        if (!FormUtils.textEquals(mobileNumberInput, "")) {
            if (FormUtils.textLength(mobileNumberInput) == 10 && AppUtils.isValidMobile(mobileNumberInput.getText().toString().trim())) {
                if (termsCheckBox.isChecked()) {
                    flag = true;
                } else {
                    flag = false;
                    AppUtils.showToast(MobileVerification.this, getResources().getString(R.string.please_check_terms_and_conditions));
                }
            } else {
                flag = false;
                mobileNumberInput.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                mobileNumberInput.requestFocus();
            }
        } else {
            flag = false;
            mobileNumberInput.setError(getResources().getString(R.string.please_enter_mobile_number));
            mobileNumberInput.requestFocus();
        }

        if (flag) {
            HashMap<String, String> user_details = new HashMap<>();
            FormUtils.putText(mobileNumberInput, user_details, "mobile");

            pendingRequest = otpRequest;
            ServerRequest r = new ServerRequest(MobileVerification.this, this, ApiUrls.sendOtpUrl, user_details,
                    this, true);
            r.b();
        }
    }

    /**
     * Acts only when flag is false and the OTP request is pending. A mobile-exists status shows a
     * toast and keeps the screen open; any other status is ignored.
     */
    @Override
    public final void onResult(String result, boolean flag) {
        if (!flag) {
            if (pendingRequest.compareTo(otpRequest) == 0) {
                if (result.equals(StatusCodes2.otpSentCode.toString())) {
                    Intent i = new Intent(MobileVerification.this, VerifyFirebaseMobileOTP.class);
                    i.putExtra("MobileNumber", mobileNumberInput.getText().toString().trim());
                    startActivity(i);
                    finish();
                } else if (result.equals(StatusCodes2.mobileExistsCode.toString())) {
                    AppUtils.showToast(MobileVerification.this, getResources().getString(R.string.mobile_number_already_exists));
                }
            }
        }
    }
}
