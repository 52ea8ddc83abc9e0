/*
 * Collects a new remitter's mobile number, name and pincode, checks them locally, and posts them
 * to the remitter registration endpoint with this activity as the response callback. onResult
 * either finishes on success or, when the server answers status 4, opens an OTP screen. A
 * confirmed OTP comes back through onActivityResult under request code 1234. Both success paths
 * return RESULT_OK to the activity that started this one and then finish.
 */
package com.fennotro.banking.dmt.pay2new;


import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.google.android.material.textfield.TextInputEditText;

import app.ui.ViewHelper;

import java.util.HashMap;

import app.listeners2.FormUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.Defaults;
import app.misc.ApiUrls;

public class Pay2NewDMTRemitterRegistration extends AppCompatActivity implements BooleanCallback {

    public TextInputEditText mobileNumber, firstName, lastName, pincode;
    public Button registerButton;

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message shows at a
     * time. The order is: mobile empty, mobile not exactly 10 long, first name, last name, pincode
     * empty, pincode not exactly 6 long. A five-character pincode, for example, passes the empty
     * check and fails the length check.
     */
    public void onRegisterClick(View v) {
        Boolean isValid;
        // Mobile number problems appear as toasts. Name and pincode problems are set as errors on
        // the field itself, which also takes focus.
        if (FormUtils.textEquals(mobileNumber, "")) {
            isValid = false;
            int defaultValue = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_mobile_number));
        } else if (FormUtils.textLength(mobileNumber) != 10) {
            isValid = false;
            int defaultValue = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_mobile_number));
        } else if (FormUtils.textEquals(firstName, "")) {
            isValid = false;
            firstName.setError(getResources().getString(R.string.please_enter_first_name));
            firstName.requestFocus();
        } else if (FormUtils.textEquals(lastName, "")) {
            isValid = false;
            lastName.setError(getResources().getString(R.string.please_enter_last_name));
            lastName.requestFocus();
        } else if (FormUtils.textEquals(pincode, "")) {
            isValid = false;
            pincode.setError(getResources().getString(R.string.please_enter_pincode));
            pincode.requestFocus();
        } else if (FormUtils.textLength(pincode) != 6) {
            isValid = false;
            pincode.setError(getResources().getString(R.string.please_enter_valid_pincode));
            pincode.requestFocus();
        } else {
            isValid = true;
        }
        if (isValid) {
            HashMap<String, String> postData = new HashMap<>();
            FormUtils.putText(mobileNumber, postData, "mobile");
            FormUtils.putText(firstName, postData, "firstName");
            FormUtils.putText(lastName, postData, "lastName");
            // The pincode is trimmed and passed through AppUtils.encrypt directly here, while the
            // other three fields go through FormUtils.putText.
            postData.put("pinCode", AppUtils.encrypt(pincode.getText().toString().trim()));
            // This activity is passed in several roles, including the BooleanCallback whose
            // onResult receives the response.
            new ServerRequest(Pay2NewDMTRemitterRegistration.this, Pay2NewDMTRemitterRegistration.this, ApiUrls.REMITTER_REGISTRATION, postData, Pay2NewDMTRemitterRegistration.this, true).b();
        }
    }

    /**
     * Only non-error responses are handled; with isError set nothing happens here. The reply must
     * be a JSON object with string status and message. A missing key, or a status 4 reply without
     * data.otpReference, throws JSONException, which is only logged, so the user sees no message.
     */
    @Override
    public final void onResult(String result, boolean isError) {
        if (!isError) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (status.equals("1")) {
                    int defaultValue = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(Pay2NewDMTRemitterRegistration.this, message);
                    // The Intent given to setResult is only handed back to the caller's
                    // onActivityResult; it does not start Pay2NewDMTMobileVerification.
                    setResult(RESULT_OK, new Intent(Pay2NewDMTRemitterRegistration.this, Pay2NewDMTMobileVerification.class));
                    finish();
                } else if(status.equals("4")) {
                    int defaultValue = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(Pay2NewDMTRemitterRegistration.this, message);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String otpReference = dataObject.getString("otpReference");
                    Intent intent = new Intent(Pay2NewDMTRemitterRegistration.this, Pay2NewDMTVerificationCode.class);
                    intent.putExtra("otpReference", otpReference);
                    startActivityForResult(intent, 1234);
                } else {
                    // Any other status only shows the server's message and leaves the form filled
                    // for another try.
                    int defaultValue = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(Pay2NewDMTRemitterRegistration.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1234 completes registration. A cancelled OTP screen
        // leaves the user on the filled form.
        if(requestCode == 1234 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent(this, Pay2NewDMTMobileVerification.class));
            finish();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmtremitter_registration);

        getSupportActionBar().setTitle(R.string.remitter_registration);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mobileNumber = findViewById(R.id.txtMobileNumber);
        firstName = findViewById(R.id.txtFirstName);
        lastName = findViewById(R.id.txtLastName);
        pincode = findViewById(R.id.txtPincode);
        registerButton = findViewById(R.id.btnRegister);

        Intent intent = getIntent();
        // A MobileNumber extra pre-fills the field. The user can still edit it, and it is
        // validated like typed input.
        if (intent.hasExtra("MobileNumber")) {
            String number = intent.getStringExtra("MobileNumber");
            mobileNumber.setText(number);
        }

        ViewHelper.applyStyle(registerButton);
    }

    /**
     * Up navigation behaves like Back and leaves the form without registering.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
