/*
 * Collects a new user's profile on a registration form, asks the server whether the mobile number
 * is already taken, then hands off to an OTP screen and returns the collected data to its caller.
 * When the starting intent carries profile extras, onCreate uses them to prefill name, email,
 * mobile and photo. onVerifyMobileClick validates the form and sends the mobile number. Every
 * server reply comes back through onResult, which uses currentStep to tell a mobile-check reply
 * from a pincode-lookup reply. When the OTP screen, started with request code 1234, reports
 * success, onActivityResult packs all form fields into a result intent and finishes.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.c_2;
import androidx.appcompat.widget.BitmapLruCache;
import androidx.appcompat.widget.ServerRequest;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.asfinpe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;


import app.ui.ViewHelper;

import app.listeners2.FormUtils;
import app.listeners2.TextWatcherHandler;

import org.json.JSONException;
import org.json.JSONObject;

import images.NetworkImageListener;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.StatusCodes;
import app.misc.ApiUrls;
import app.misc.VolleySingleton;

public class UserRegistration extends AppCompatActivity implements BooleanCallback {
    public static final int DEFAULT_ACCOUNT_TYPE = 0;

    public NetworkImageView photoView;
    public TextView nameView, emailView;
    public Button verifyMobileButton;
    public TextInputEditText mobileInput, addressInput, cityInput, talukaInput, districtInput, stateInput;
    public TextView countryView;
    public TextInputEditText pincodeInput, birthDateInput, businessNameInput;
    public RadioButton distributorRadio, masterDistributorRadio;
    public RadioButton customerRadio, retailerRadio;

    /**
     * One BooleanCallback handles replies to different requests, so currentStep records which
     * request was sent last. onResult compares it with STEP_MOBILE_CHECK or STEP_PINCODE_LOOKUP
     * and ignores the reply if it matches neither, including the starting value 0.
     */
    public Integer currentStep = 0;
    public final Integer STEP_MOBILE_CHECK = 1;
    public final Integer STEP_PINCODE_LOOKUP = 2;

    /**
     * Replies with isError set are dropped with no message. For the mobile check, NOT_FOUND means
     * the number is unused and registration continues, and FOUND means it is taken. Any other
     * reply does nothing.
     */
    @Override
    public final void onResult(String response, boolean isError) {
        if (!isError) {
            if (currentStep.compareTo(STEP_MOBILE_CHECK) == 0) {
                if (response.equals(StatusCodes.NOT_FOUND.toString())) {
                    // Request code 1234 is what onActivityResult waits for. Only name, email and
                    // mobile go to the OTP screen; the rest of the form stays here until that
                    // screen returns.
                    Intent registrationIntent = new Intent(UserRegistration.this, UserRegVerifyOTP.class);
                    FormUtils.putTextExtra(nameView, registrationIntent, "Name");
                    FormUtils.putTextExtra(emailView, registrationIntent, "Email");
                    registrationIntent.putExtra("Mobile", mobileInput.getText().toString().trim());
                    startActivityForResult(registrationIntent, 1234);
                } else if (response.equals(StatusCodes.FOUND.toString())) {

                    AppUtils.showToast(UserRegistration.this, getResources().getString(R.string.mobile_number_already_exists));
                }
            } else if (currentStep.compareTo(STEP_PINCODE_LOOKUP) == 0) {
                // Any reply other than the INVALID_PINCODE marker is parsed as a JSON object with
                // taluka, district and state keys, and on success the country is set to India.
                if (!response.equals(StatusCodes.INVALID_PINCODE.toString())) {
                    try {
                        // If a key is missing, getString throws after the earlier setText calls
                        // have run. Fields filled before the missing key keep their new values,
                        // and the exception is only logged.
                        JSONObject object = new JSONObject(response);
                        talukaInput.setText(object.getString("taluka"));
                        districtInput.setText(object.getString("district"));
                        stateInput.setText(object.getString("state"));
                        countryView.setText("India");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    AppUtils.showToast(UserRegistration.this, getResources().getString(R.string.invalid_pincode));
                }
            }
        }
    }

    /**
     * Only a successful return from the OTP screen (request code 1234) is handled; a cancel leaves
     * this screen open with the form intact. The intent built here is not started. It goes back to
     * this activity's caller through setResult, and then the screen closes.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1234 && resultCode == RESULT_OK) {
            Intent loginIntent = new Intent(UserRegistration.this, LoginActivity.class);
            FormUtils.putTextExtra(nameView, loginIntent, "Name");
            FormUtils.putTextExtra(emailView, loginIntent, "Email");
            loginIntent.putExtra("Mobile", mobileInput.getText().toString().trim());
            // The first checked radio decides the account code sent as a string: master
            // distributor 3, distributor 4, retailer 5, anything else 6. So a checked retailer
            // yields "5" and a checked customer yields "6".
            loginIntent.putExtra("CustomerType", String.valueOf(masterDistributorRadio.isChecked() ? 3 : distributorRadio.isChecked() ? 4 : retailerRadio.isChecked() ? 5 : 6));
            loginIntent.putExtra("address", addressInput.getText().toString().trim());
            loginIntent.putExtra("village", cityInput.getText().toString().trim());
            loginIntent.putExtra("pincode", pincodeInput.getText().toString().trim());
            loginIntent.putExtra("taluka", talukaInput.getText().toString().trim());
            loginIntent.putExtra("district", districtInput.getText().toString().trim());
            loginIntent.putExtra("state", stateInput.getText().toString().trim());
            loginIntent.putExtra("business_name", businessNameInput.getText().toString().trim());

            // The birth date field holds dd/MM/yyyy text, which is parsed and rewritten as
            // yyyy-MM-dd, so day-first input comes out year first with dashes. If parsing fails,
            // the exception is only logged and date_of_birth is sent as an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String dateOfBirth = "";
            try {
                Date date = sdf.parse(birthDateInput.getText().toString().trim());
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                dateOfBirth = sdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra("date_of_birth", dateOfBirth);

            setResult(RESULT_OK, loginIntent);
            finish();
        }

    }

    /**
     * Binds the views, hides the two distributor account options, then wires the pincode watcher,
     * photo placeholders, prefill from the intent, upper-case filters and the birth date click
     * handler.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);

        getSupportActionBar().setTitle(R.string.registration);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        photoView = findViewById(R.id.ivPhoto);
        nameView = findViewById(R.id.tvName);
        emailView = findViewById(R.id.tvEmail);
        verifyMobileButton = findViewById(R.id.btnVerifyMobile);
        mobileInput = findViewById(R.id.txtMobileNumber);
        customerRadio = findViewById(R.id.rbCustomer);
        retailerRadio = findViewById(R.id.rbRetailer);
        LinearLayout addressLayout = findViewById(R.id.addressLayout);
        cityInput = findViewById(R.id.txtCity);
        districtInput = findViewById(R.id.txtDistrict);
        stateInput = findViewById(R.id.txtState);
        talukaInput = findViewById(R.id.txtTaluka);
        addressInput = findViewById(R.id.txtAddress);
        countryView = findViewById(R.id.tvCountry);
        pincodeInput = findViewById(R.id.txtPincode);
        businessNameInput = findViewById(R.id.txtBusinessName);
        TextInputLayout inputBirthDate = findViewById(R.id.txtIpBirthDate);
        birthDateInput = findViewById(R.id.txtBirthDate);
        distributorRadio = findViewById(R.id.rbDistributor);
        masterDistributorRadio = findViewById(R.id.rbMasterDistributor);
        // With GONE these two options cannot be picked on screen, but the validation and
        // account-code logic still read their checked state.
        distributorRadio.setVisibility(View.GONE);
        masterDistributorRadio.setVisibility(View.GONE);

        pincodeInput.addTextChangedListener(new TextWatcherHandler(UserRegistration.this, 1));

        // The gray background shows while the photo loads, replaces it if loading fails, and stays
        // if no photo URL is given.
        photoView.setDefaultImageResId(R.drawable.gray_background);
        photoView.setErrorImageResId(R.drawable.gray_background);

        Intent intent = getIntent();
        // Prefill needs all four extras. If any one is missing, nothing is prefilled and the user
        // fills the form by hand. The phone number can still be null when its key is present,
        // hence the null check below.
        if (intent.hasExtra("DisplayName") && intent.hasExtra("Email") && intent.hasExtra("PhoneNumber") && intent.hasExtra("PhotoUrl")) {
            String display_name = intent.getStringExtra("DisplayName");
            String email = intent.getStringExtra("Email");
            String mobile_number = intent.getStringExtra("PhoneNumber");
            String photoUrl = intent.getStringExtra("PhotoUrl");

            nameView.setText(display_name.toUpperCase());
            emailView.setText(email);
            if (mobile_number != null) {
                mobileInput.setText(mobile_number);
            }

            // The loader uses the app-wide Volley request queue from VolleySingleton. The photo is
            // bound to the NetworkImageView and also fetched through a NetworkImageListener, where
            // 0, 0 leaves the requested size unbounded.
            ImageLoader imageLoader = new ImageLoader(VolleySingleton.getInstance(getApplicationContext()).getRequestQueue(), new BitmapLruCache(64000, 1));
            photoView.setImageUrl(photoUrl, imageLoader);
            imageLoader.get(photoUrl, new NetworkImageListener(photoView), 0, 0, ImageView.ScaleType.CENTER_INSIDE);
        }

        // Upper case the data
        addressInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // setFilters replaces any filters a field already had, so each of these fields keeps only
        // the AllCaps filter.
        cityInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        talukaInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        districtInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        stateInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        businessNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        birthDateInput.setOnClickListener(new c_2(UserRegistration.this, 4));

        ViewHelper.prepareViews(verifyMobileButton, birthDateInput);
    }

    /**
     * Validates in a fixed order and stops at the first problem, showing a single message: account
     * type, mobile, birth date, address, pincode, village, taluka, district, state. Business name
     * is not checked. The mobile number is sent to MOBILE_CHECK only when every check passes.
     */
    public void onVerifyMobileClick(View view) {
        Boolean isReady = true;
        if (customerRadio.isChecked() || retailerRadio.isChecked() || distributorRadio.isChecked() || masterDistributorRadio.isChecked()) {
            if (FormUtils.textEquals(mobileInput, "")) {
                isReady = false;
                mobileInput.setError(getResources().getString(R.string.please_enter_mobile_number));
                mobileInput.requestFocus();
            } else if (FormUtils.textLength(mobileInput) == 10 && AppUtils.isValidMobile(mobileInput.getText().toString().trim())) {
                if (FormUtils.textEquals(birthDateInput, "")) {
                    isReady = false;
                    // The missing birth date is reported with a toast instead of an error on the
                    // field.
                    AppUtils.showToast(UserRegistration.this, getResources().getString(R.string.please_enter_birth_date));
                } else if (FormUtils.textEquals(addressInput, "")) {
                    isReady = false;
                    addressInput.setError(getResources().getString(R.string.please_enter_address));
                    addressInput.requestFocus();
                } else if (FormUtils.textEquals(pincodeInput, "")) {
                    isReady = false;
                    pincodeInput.setError(getResources().getString(R.string.please_enter_pincode));
                    pincodeInput.requestFocus();
                } else if (!FormUtils.textEquals(pincodeInput, "") && FormUtils.textLength(pincodeInput) != 6) {
                    isReady = false;
                    pincodeInput.setError(getResources().getString(R.string.please_enter_valid_pincode));
                    pincodeInput.requestFocus();
                } else if (FormUtils.textEquals(cityInput, "")) {
                    isReady = false;
                    cityInput.setError(getResources().getString(R.string.please_enter_village));
                    cityInput.requestFocus();
                } else if (FormUtils.textEquals(talukaInput, "")) {
                    isReady = false;
                    talukaInput.setError(getResources().getString(R.string.please_enter_taluka));
                    talukaInput.requestFocus();
                } else if (FormUtils.textEquals(districtInput, "")) {
                    isReady = false;
                    districtInput.setError(getResources().getString(R.string.please_enter_district));
                    districtInput.requestFocus();
                } else if (FormUtils.textEquals(stateInput, "")) {
                    isReady = false;
                    stateInput.setError(getResources().getString(R.string.please_enter_state));
                    stateInput.requestFocus();
                }
            } else {
                isReady = false;
                mobileInput.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                mobileInput.requestFocus();
            }
        } else {
            isReady = false;
            AppUtils.showToast(UserRegistration.this, getResources().getString(R.string.please_select_account_type));
        }

        if (isReady) {
            HashMap<String, String> values = new HashMap<>();

            // Only the mobile number is sent; the other fields stay on the form for
            // onActivityResult.
            FormUtils.putField(mobileInput, values, "mobile");

            // currentStep is set before the request starts so that onResult treats the reply as a
            // mobile-check reply.
            currentStep = STEP_MOBILE_CHECK;
            // This activity is passed as the BooleanCallback, so the reply arrives in onResult.
            ServerRequest apiRequest = new ServerRequest(UserRegistration.this, UserRegistration.this, ApiUrls.MOBILE_CHECK, values, UserRegistration.this, true);
            apiRequest.b();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button, and the superclass result is then returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
