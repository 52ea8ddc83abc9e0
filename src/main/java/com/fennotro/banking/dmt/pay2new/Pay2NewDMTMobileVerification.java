/*
 * Activity screen that takes a remitter mobile number through an in-app keyboard and looks up that
 * remitter's beneficiaries. The keyboard writes into the number field through an InputConnection
 * and calls onSubmit, which validates the number before requesting. onBeneficiariesLoaded routes
 * by the reply status: "1" opens the beneficiaries screen with every extra it needs, "3" opens
 * remitter registration, and "4" opens OTP verification. Both of the latter use request code 1234,
 * and an OK result from either repeats the lookup.
 */
package com.fennotro.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.y_2;

import com.asfinpe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.views.InAppKeyboard;

import app.keyboard.OtpSubmitListener;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.DrawableTouchListener;
import app.listeners2.FormUtils;

import app.callbacks.BeneficiariesCallback;


import app.misc.ApiUrls;
import app.misc.AppUtils;

public class Pay2NewDMTMobileVerification extends AppCompatActivity implements OtpSubmitListener, BeneficiariesCallback {
    public InAppKeyboard keyboard;
    public TextInputEditText mobileNumberField;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmtmobile_verification);

        keyboard = findViewById(R.id.keyboard);
        mobileNumberField = findViewById(R.id.txtMobileNumber);
        // The raw input type is text and the input connection comes from the field itself, so the
        // in-app keyboard, not the system one, feeds the field.
        mobileNumberField.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mobileNumberField.setTextIsSelectable(true);

        mobileNumberField.setOnTouchListener(new DrawableTouchListener(Pay2NewDMTMobileVerification.this, 9));

        InputConnection ic = mobileNumberField.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);
    }

    @Override
    public final void onSubmit(Boolean hasWarning) {
        Boolean valid = true;

        // The number must be non-empty, exactly 10 characters and accepted by
        // AppUtils.isValidMobile. Each failure is shown as a toast.
        if (FormUtils.textEquals(mobileNumberField, "")) {
            valid = false;
            AppUtils.showToast(Pay2NewDMTMobileVerification.this, getResources().getString(R.string.please_enter_mobile_number));
        } else {
            if ((FormUtils.getLength(mobileNumberField) != 10) || !AppUtils.isValidMobile(mobileNumberField.getText().toString().trim())) {
                valid = false;
                AppUtils.showToast(Pay2NewDMTMobileVerification.this, getResources().getString(R.string.please_enter_valid_mobile_number));
            }
        }

        if (valid) {
            requestBeneficiaries();
        }
    }

    public final void requestBeneficiaries() {
        HashMap<String, String> params = new HashMap<>();
        // The trimmed number is sent encrypted under "mobile", the same key that
        // Pay2NewDMTBeneficiaries uses when it reloads.
        params.put("mobile", AppUtils.encrypt(mobileNumberField.getText().toString().trim()));

        new y_2(this, Pay2NewDMTMobileVerification.this, ApiUrls.BENEFICIARIES_URL, params, Pay2NewDMTMobileVerification.this, true, 3).e();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A registration or OTP screen returning OK repeats the lookup, which can then reach
        // status "1".
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            requestBeneficiaries();
        }
    }

    @Override
    public final void onBeneficiariesLoaded(String status, String mobile, String firstName, String lastName, String address, String city, String state, String pinCode, String limitConsumed, String limitAvailable, ArrayList beneficiaries, String message) {
        // Status "1" passes all ten extras that Pay2NewDMTBeneficiaries requires and finishes this
        // screen, so going back skips it. Any status other than "1", "3" or "4" does nothing.
        if (status.equals("1")) {
            Intent intent = new Intent(Pay2NewDMTMobileVerification.this, Pay2NewDMTBeneficiaries.class);
            intent.putExtra("mobile", mobile);
            intent.putExtra("firstName", firstName);
            intent.putExtra("lastName", lastName);
            intent.putExtra("address", address);
            intent.putExtra("city", city);
            intent.putExtra("state", state);
            intent.putExtra("pincode", pinCode);
            intent.putExtra("limitConsumed", limitConsumed);
            intent.putExtra("limitAvailable", limitAvailable);
            intent.putExtra("beneficiaries", beneficiaries);
            startActivity(intent);
            finish();
        } else if (status.equals("3")) {
            Intent intent = new Intent(Pay2NewDMTMobileVerification.this, Pay2NewDMTRemitterRegistration.class);
            intent.putExtra("MobileNumber", mobileNumberField.getText().toString().trim());
            startActivityForResult(intent, 1234);
        } else if (status.equals("4")) {
            Intent intent = new Intent(Pay2NewDMTMobileVerification.this, Pay2NewDMTVerificationCode.class);
            // For status "4" the reply's message is passed on as the otpReference.
            intent.putExtra("otpReference", message);
            intent.putExtra("isMobileVerification", true);
            startActivityForResult(intent, 1234);
        }
    }
}
