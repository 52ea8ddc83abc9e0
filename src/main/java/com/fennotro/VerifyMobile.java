/*
 * Asks for a registered mobile number, checks it with the server, and moves to the OTP screen when
 * the number belongs to an account. onSendClick validates the input and sends it to MOBILE_CHECK.
 * The reply arrives in onResult, which acts only while currentStep is STEP_SEND_OTP.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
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
import app.misc.StatusCodes;
import app.misc.ApiUrls;

public class VerifyMobile extends AppCompatActivity implements BooleanCallback {
    public EditText mobileInput;

    public Integer currentStep = 0;
    public final Integer STEP_SEND_OTP = 2;

    public void onSendClick(View view) {
        Boolean isReady = true;
        // An empty field gets the enter-number error. Otherwise the number must be exactly 10
        // characters and pass isValidMobile, or it gets the valid-number error.
        if (FormUtils.isEmpty(mobileInput, "")) {
            isReady = false;
            mobileInput.setError(getResources().getString(R.string.please_enter_mobile_number));
            mobileInput.requestFocus();
        } else if (mobileInput.getText().toString().trim().length() == 10 && AppUtils.isValidMobile(mobileInput.getText().toString().trim())) {
            isReady = true;
        } else {
            isReady = false;
            mobileInput.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            mobileInput.requestFocus();
        }

        if (isReady) {
            HashMap<String, String> values = new HashMap<>();
            FormUtils.putText(mobileInput, values, "mobile");

            // Set before the request starts so that onResult can match the reply.
            currentStep = STEP_SEND_OTP;
            ServerRequest apiRequest = new ServerRequest(VerifyMobile.this, VerifyMobile.this, ApiUrls.MOBILE_CHECK, values, VerifyMobile.this, true);
            apiRequest.b();
        }
    }

    @Override
    public final void onResult(String response, boolean isError) {
        if (!isError) {
            // The meaning is the reverse of registration: FOUND continues to VerifyOTP with the
            // trimmed number and closes this screen, NOT_FOUND shows a toast, and any other reply
            // does nothing.
            if (currentStep.compareTo(STEP_SEND_OTP) == 0) {
                if (response.equals(StatusCodes.NOT_FOUND.toString())) {
                    AppUtils.showToast(VerifyMobile.this, getResources().getString(R.string.no_account_registered_with_this_mobile_number));
                } else if (response.equals(StatusCodes.FOUND.toString())) {
                    Intent intent = new Intent(VerifyMobile.this, VerifyOTP.class);
                    intent.putExtra("MobileNumber", mobileInput.getText().toString().trim());
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);

        mobileInput = findViewById(R.id.txtMobileNumber);
        Button sendButton = findViewById(R.id.btnSend);

        ViewHelper.prepareViews(sendButton);
    }
}
