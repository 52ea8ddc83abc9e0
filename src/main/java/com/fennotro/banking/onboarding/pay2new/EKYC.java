/*
 * Runs a two-stage eKYC form that needs device location. In onCreate the views are bound, the OTP
 * area and verified label are hidden, AepsStatusTask starts, and the location permission check
 * begins. onFlagResult either fills the form from session values or asks the user to update the
 * profile. The Verify and Verify OTP buttons each send a Volley GET to ApiConfig.IP_LOOKUP_URL and
 * hand the reply to handler classes. onResult branches on requestState: the OTP-stage reply stores
 * ids and shows the OTP area, and the final-stage reply closes the screen. Location setup runs
 * through permission request 12, a settings check and a result for request code 1.
 */
package com.fennotro.banking.onboarding.pay2new;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.EnableLocationClickListener;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.tasks.AepsStatusTask;
import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;
import app.listeners.LocationSuccessListener;
import app.dialogs.ConfirmDialog;
import app.ui.ViewHelper;
import app.alignment.AlignmentType;
import app.listeners2.ApiConfig;
import app.listeners2.LocationUpdateCallback;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.FlagConsumer;
import app.misc.ResultCodes;
import app.misc.VolleySingleton;
import app.buttons.DialogButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.asfinpe.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.mukesh.OtpView;
import com.fennotro.banking.MoneyTransferInstructions1;

import onboarding.ekyc.EkycFailureHandler;
import onboarding.ekyc.EkycSuccessHandler;
import onboarding.ekyc.OtpCompleteHandler;

import org.json.JSONObject;

public class EKYC extends AppCompatActivity implements FlagConsumer, BooleanCallback {

    public TextInputEditText aadharNumberInput, panNumberInput, emailInput, mobileNumberInput;
    public Button verifyButton, verifyOtpButton;
    public LinearLayout otpLayout;
    public OtpView otpView;
    public TextView eKycVerifiedView;

    /**
     * The starting value 0 matches neither stage, so onResult ignores replies until requestState
     * is set to 1 (OTP) or 2 (final).
     */
    public Integer requestState = 0;
    public final Integer requestStateOtp = 1;
    public final Integer requestStateFinal = 2;

    /**
     * Filled from a successful OTP-stage reply; all start empty.
     */
    public String otpReferenceId = "", hash = "", orderId = "", requestId = "";
    /**
     * When true, a final-stage success sets RESULT_OK before finishing.
     */
    public Boolean fromInstructions = false;

    /**
     * Stay at 0.0 until a location is stored.
     */
    public Double latitude = 0.0, longitude = 0.0;
    /**
     * Kept so an earlier registration can be removed before a new one is made, and again in
     * onDestroy.
     */
    public FusedLocationProviderClient locationClient;
    public LocationUpdateCallback locationCallback;

    @Override
    public final void onResult(String response, boolean isSuccessful) {
        if (!isSuccessful) {
            if (requestState.compareTo(requestStateOtp) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    if (status.equals("1")) {
                        AppUtils.showToast(this, message);
                        // order_id and request_id are read from the top level, and otpReferenceID
                        // and hash from the nested data object. If any key is missing, a
                        // JSONException is caught and printed, and the Verify button stays visible
                        // because the view swap below never runs.
                        orderId = jsonObject.getString("order_id");
                        requestId = jsonObject.getString("request_id");

                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        otpReferenceId = jsonObject1.getString("otpReferenceID");
                        hash = jsonObject1.getString("hash");

                        // Verify is hidden and the OTP area shown only after all four values have
                        // been stored.
                        verifyButton.setVisibility(View.GONE);
                        otpLayout.setVisibility(View.VISIBLE);
                    } else {
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestState.compareTo(requestStateFinal) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    if (status.equals("1")) {
                        AppUtils.showToast(this, message);
                        // When the screen was not opened from the instructions, it finishes with
                        // no result set, so the caller gets the default RESULT_CANCELED.
                        if (fromInstructions) {
                            setResult(Activity.RESULT_OK, new Intent(EKYC.this, MoneyTransferInstructions1.class));
                        }
                        finish();
                    } else {
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onFlagResult(Boolean isEkycDone) {
        if (isEkycDone) {
            // All four session values must be non-empty to fill the form; otherwise the
            // update-profile dialog is shown. The verified label replaces Verify only when
            // pay2newEkycStatus equals ResultCodes.OK as a string.
            if (!AppUtils.session.aadhaar.equals("") && !AppUtils.session.pan.equals("") && !AppUtils.session.email.equals("") && !AppUtils.session.mobileNumber.equals("")) {
                aadharNumberInput.setText(AppUtils.session.aadhaar);
                panNumberInput.setText(AppUtils.session.pan);
                emailInput.setText(AppUtils.session.email);
                mobileNumberInput.setText(AppUtils.session.mobileNumber);
                if (AppUtils.session.pay2newEkycStatus.equals(ResultCodes.OK.toString())) {
                    verifyButton.setVisibility(View.GONE);
                    eKycVerifiedView.setVisibility(View.VISIBLE);
                }
            } else {
                // The positive button gets an OtpCompleteHandler and the negative one an
                // EkycSuccessHandler, each built with this activity.
                ConfirmationData confirmationData = new ConfirmationData(25, getResources().getString(R.string.update_profile), AlignmentType.CENTER);
                DialogMessage dialogMessage = new DialogMessage(getResources().getString(R.string.update_profile_msg));
                DialogButton positive = new DialogButton(getResources().getString(R.string.update_profile), R.drawable.ic_baseline_check_30, new OtpCompleteHandler(this), 2);
                DialogButton negative = new DialogButton(getResources().getString(R.string.cancel), R.drawable.ic_baseline_close_24, new EkycSuccessHandler(this), 2);

                ConfirmDialog confirmDialog = new ConfirmDialog(EKYC.this, confirmationData, dialogMessage, false, positive, negative, -111);
                confirmDialog.show();
            }
        }
    }

    /**
     * Sends a GET to the IP lookup URL with a 60000 ms timeout, 0 retries and backoff multiplier
     * 1, so only one attempt is made. Volley gives the response to the third argument and errors
     * to the fourth. Here the EkycFailureHandler built with 1 receives the body and the
     * EkycSuccessHandler receives errors.
     */
    public void onVerifyClick(View view) {
        RequestQueue requestQueue = VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, ApiConfig.IP_LOOKUP_URL, new EkycFailureHandler(this, 1), new EkycSuccessHandler(this));
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1));
        requestQueue.add(stringRequest);
    }

    public void onVerifyOTPClick(View view) {
        // The trimmed OTP must be exactly 6 characters. If it is, the same IP lookup is sent:
        // OtpCompleteHandler receives the body and the EkycFailureHandler built with 2 receives
        // errors. Otherwise only a toast is shown.
        if (otpView.getText().toString().trim().length() == 6) {
            RequestQueue requestQueue = VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, ApiConfig.IP_LOOKUP_URL, new OtpCompleteHandler(this), new EkycFailureHandler(this, 2));
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1));
            requestQueue.add(stringRequest);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_otp));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            switch (resultCode) {
                case RESULT_OK:
                    requestLocationUpdates();
                    break;
                case RESULT_CANCELED:
                    showLocationRequiredDialog();
                    break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekyc);

        getSupportActionBar().setTitle(R.string.ekyc);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        aadharNumberInput = findViewById(R.id.txtAadharNumber);
        panNumberInput = findViewById(R.id.txtPANNumber);
        emailInput = findViewById(R.id.txtEmailID);
        mobileNumberInput = findViewById(R.id.txtMobileNumber);
        verifyButton = findViewById(R.id.btnVerify);
        otpLayout = findViewById(R.id.otp_layout);
        otpView = findViewById(R.id.otp_view);
        verifyOtpButton = findViewById(R.id.btnVerifyOTP);
        eKycVerifiedView = findViewById(R.id.tveKYCVerified);

        Intent intent = getIntent();
        if (intent.hasExtra("isInstructions1")) {
            fromInstructions = intent.getBooleanExtra("isInstructions1", false);
        }

        // Hidden until a successful OTP-stage reply reveals it.
        otpLayout.setVisibility(View.GONE);

        // Shown only by onFlagResult, when the session eKYC status matches ResultCodes.OK.
        eKycVerifiedView.setVisibility(View.GONE);


        ViewHelper.setTouchFeedback(verifyButton, verifyOtpButton);

        // Started after all views are bound, because onFlagResult writes into the input fields and
        // buttons.
        new AepsStatusTask(this, this, this, true, 7).execute();

        // Location setup begins at creation, before any button is pressed.
        checkLocationPermission();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 12:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocationUpdates();
                } else {
                    showLocationRequiredDialog();
                }
                break;
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    /**
     * Both rationale branches make the same request with code 12, and the answer arrives in
     * onRequestPermissionsResult. If the permission is already held, updates start at once.
     */
    public final void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 12);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 12);
            }
        } else {
            requestLocationUpdates();
        }
    }

    /**
     * Removes any earlier callback first, so calls from a permission grant and from a settings
     * result do not stack registrations. It asks for high accuracy, every 10000 ms and at most
     * every 5000 ms, then checks the device location settings against that request. Success goes
     * to LocationSuccessListener with the same request, and failure goes to the EkycFailureHandler
     * built with 3.
     */
    public final void requestLocationUpdates() {
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        locationCallback = new LocationUpdateCallback(this, 9);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());

        task.addOnSuccessListener(this, new LocationSuccessListener(20, this, locationRequest));

        task.addOnFailureListener(this, new EkycFailureHandler(this, 3));
    }

    /**
     * The dialog cannot be dismissed by back or outside touch. Its only button is the neutral
     * enable-location one. An exception from show, for example while the activity is finishing, is
     * only printed.
     */
    public final void showLocationRequiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.please_enable_location);
        builder.setMessage(R.string.location_is_required_for_this_transaction);
        builder.setNeutralButton(R.string.enable_location, new EnableLocationClickListener(this, 11));
        Dialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
