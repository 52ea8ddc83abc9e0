/*
 * Runs a location-gated CMS flow: on creation it secures fine-location permission, checks device
 * location settings and starts fused location updates, and requestLocation (reached from
 * onFlagResult) later sends one of two server requests depending on whether the session's
 * kycStatus is "1". The latitude and longitude fields gate both requests, and requestMode records
 * which request is outstanding so onResult knows how to parse the reply. A credentials reply opens
 * the UberCMS LoginScreen, whose OK result toasts a message and closes this activity. An
 * onboarding reply goes through FingpayVerifyOTP and FingpayEKYC, chained in onActivityResult by
 * request codes 1234 and 9999, and ends with an AepsStatusTask. Denied permission, a cancelled
 * request-code-100 result and zero coordinates each show a dialog that cannot be cancelled.
 */
package com.fennotro.home.fingpay_cms;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.biometric.EnableLocationClickListener;

import app.handlers2.ActionCallback;
import app.listeners2.LocationUpdateCallback;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.FlagConsumer;
import app.misc.LookupItem;

import app.tasks.AepsStatusTask;
import app.dialog.ConfirmationData;

import com.asfinpe.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.fennotro.banking.onboarding.fingpay.FingpayEKYC;
import com.fennotro.banking.onboarding.fingpay.FingpayVerifyOTP;
import com.selbetix.ubercms_bc_sdk.LoginScreen;

import java.util.HashMap;

import org.json.JSONObject;

import app.permissions.PermissionHelper;

import app.compat.ColorCompat;

public class FingpayCMS extends AppCompatActivity implements BooleanCallback, FlagConsumer {

    /**
     * Equals the initial value of requestMode; while requestMode is 0, onResult drops every reply
     * because neither mode branch matches.
     */
    public static final int MODE_NONE = 0;

    public LookupItem serviceStatus;
    /**
     * Set just before each request and compared with compareTo against modeSimple and
     * modeWithLocation in onResult.
     */
    public Integer requestMode = 0;
    public final Integer modeSimple = 1;
    public final Integer modeWithLocation = 2;

    public FusedLocationProviderClient locationClient;
    public LocationUpdateCallback locationCallback;
    /**
     * Also used as the request code for the LoginScreen launch, so that screen's result is matched
     * by this value in onActivityResult.
     */
    public final int locationRequestCode = 1111;
    /**
     * Sent with the fine-location permission request and checked again in
     * onRequestPermissionsResult.
     */
    public final Integer permissionRequestCode = 101;
    /**
     * Both coordinates start at 0.0, which requestLocation reads as no location yet.
     */
    public Double longitude = 0.0;
    public Double latitude = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingpay_cms);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        Intent intent = getIntent();
        // The title comes from the LookupItem's id only when the extra is present; otherwise
        // serviceStatus stays null and the default title is kept.
        if (intent.hasExtra("ServiceStatus")) {
            serviceStatus = (LookupItem) intent.getSerializableExtra("ServiceStatus");
            getSupportActionBar().setTitle(serviceStatus.id);
        }

        // Starts the location chain on every creation, before any server request can be made.
        checkLocationPermission();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void requestLocation() {
        // kycStatus "1" selects the credentials request with no fields; any other value selects
        // onboarding, which sends the encrypted coordinates.
        if (AppUtils.session.kycStatus.equals("1")) {
            Boolean ok = true;
            // Blocks only when both are exactly 0.0: latitude 0.0 with longitude 77.5 passes.
            // Double.compareTo ranks -0.0 below 0.0, so -0.0 does not count as zero here.
            if ((longitude.compareTo(0.0) == 0) && (latitude.compareTo(0.0) == 0)) {
                ok = false;
                showLocationRequiredDialog();
            }
            if (ok) {
                requestMode = modeSimple;
                HashMap<String, String> requestFields = new HashMap<>();
                // this fills the first two arguments and is also passed as the BooleanCallback
                // whose onResult reads the reply, using requestMode set just above.
                ServerRequest apiRequest = new ServerRequest(this, this, ApiUrls.CMS_CREDENTIALS, requestFields, (BooleanCallback) this, true);
                apiRequest.b();
            }
        } else {
            Boolean ok = true;
            if ((longitude.compareTo(0.0) == 0) && (latitude.compareTo(0.0) == 0)) {
                ok = false;
                showLocationRequiredDialog();
            }
            if (ok) {
                requestMode = modeWithLocation;
                HashMap<String, String> requestFields = new HashMap<>();
                // Each coordinate is sent as its Double.toString text after AppUtils.encrypt, e.g.
                // 12.5 becomes "12.5" before encryption.
                requestFields.put("latitude", AppUtils.encrypt(latitude.toString()));
                requestFields.put("longitude", AppUtils.encrypt(longitude.toString()));
                ServerRequest apiRequest = new ServerRequest(this, this, ApiUrls.CMS_ONBOARDING, requestFields, (BooleanCallback) this, true);
                apiRequest.b();
            }
        }
    }

    @Override
    public void onResult(String result, boolean flag) {
        // A true flag is skipped entirely. In both branches, malformed JSON or a missing key is
        // logged and a short message is shown.
        if (!flag) {
            // If requestMode still holds 0, neither branch runs and the reply is dropped.
            if (requestMode.compareTo(modeSimple) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // All four keys are required; getString throws on any missing one, and the
                    // catch turns that into a toast without opening the login screen.
                    String supermerchantId = jsonObject.getString("supermerchantId");
                    String secret_key = jsonObject.getString("secret_key");
                    String ref_id = jsonObject.getString("ref_id");
                    String remarks = jsonObject.getString("remark");
                    startLoginScreen(secret_key, remarks, supermerchantId, ref_id);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(this, getResources().getString(R.string.something_went_wrong));
                }
            } else if (requestMode.compareTo(modeWithLocation) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Only status "1" moves on to OTP; any other status just shows the server
                    // message.
                    if (status.equals("1")) {
                        AppUtils.showToast(this, message);
                        JSONObject data = jsonObject.getJSONObject("data");
                        String primaryKeyId = data.getString("primaryKeyId");
                        String encodeFPTxnId = data.getString("encodeFPTxnId");
                        // Verify the OTP first (CMS mode); eKYC is started when it returns.
                        Intent intent = new Intent(FingpayCMS.this, FingpayVerifyOTP.class);
                        intent.putExtra("primaryKeyId", primaryKeyId);
                        intent.putExtra("encodeFPTxnId", encodeFPTxnId);
                        intent.putExtra("isCMSView", true);
                        // Request code 1234 is matched in onActivityResult, which reads both ids
                        // back from the returned data.
                        startActivityForResult(intent, 1234);
                    } else {
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(this, getResources().getString(R.string.something_went_wrong));
                }
            }
        }
    }

    /**
     * Combines the server-issued keys with session values (merchant id, mobile number, first and
     * last name) and the current coordinates, which are put as Double extras.
     */
    public void startLoginScreen(String secretKey, String remarks, String supermerchantId, String refid) {
        // Start UberCMS Login Screen
        Intent intent = new Intent(this, LoginScreen.class);
        intent.putExtra("MERCHANT_ID", AppUtils.session.merchantId);
        intent.putExtra("SECRET KEY", secretKey);
        intent.putExtra("TYPE_REF", 101);
        intent.putExtra("REMARKS", remarks);
        intent.putExtra("MOBILE_NUMBER", AppUtils.session.mobileNumber);              // user mobile number
        intent.putExtra("SUPER_MERCHANTID", supermerchantId);
        intent.putExtra("IMEI", "352801082418919");
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);
        intent.putExtra("NAME", AppUtils.session.firstName + " " + AppUtils.session.lastName);                             // customer name
        intent.putExtra("REFERENCE_ID", refid);
        startActivityForResult(intent, locationRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100: RESULT_OK starts location updates, RESULT_CANCELED shows the dialog,
        // and any other result code does nothing.
        if (requestCode == 100) {
            switch (resultCode) {
                case RESULT_OK:
                    startLocationUpdates();
                    break;
                case RESULT_CANCELED:
                    showLocationRequiredDialog();
                    break;
            }
        } else if (resultCode == RESULT_OK && requestCode == locationRequestCode) {
            // Only a RESULT_OK login-screen result reaches here: its MESSAGE is toasted and this
            // activity finishes; a non-OK result matches no branch and leaves the activity open.
            String message = data.getStringExtra("MESSAGE");
            Boolean status = data.getBooleanExtra("TRANS_STATUS", false);
            String txnId = data.getStringExtra("TXN_ID");
            String timestamp = data.getStringExtra("TRANS_TIMESTAMP");
            AppUtils.showToast(this, message);
            finish();
        } else if (requestCode == 1234 && resultCode == RESULT_OK && data != null) {
            // FingpayVerifyOTP finished OTP verification — start eKYC directly
            String primaryKeyId = data.getStringExtra("primaryKeyId");
            String encodeFPTxnId = data.getStringExtra("encodeFPTxnId");
            // The ids passed to eKYC come from the OTP screen's result, not from the earlier
            // onboarding reply.
            Intent ekycIntent = new Intent(FingpayCMS.this, FingpayEKYC.class);
            ekycIntent.putExtra("primaryKeyId", primaryKeyId);
            ekycIntent.putExtra("encodeFPTxnId", encodeFPTxnId);
            ekycIntent.putExtra("isCMSView", true);
            startActivityForResult(ekycIntent, 9999);
        } else if (requestCode == 9999 && resultCode == RESULT_OK) {
            // Runs only after FingpayEKYC returns RESULT_OK; a cancelled eKYC ends the chain
            // without any message.
            new AepsStatusTask(this, this, this, true, 7).execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // An empty grantResults array, as when the request is interrupted, counts as denial
            // and shows the dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                showLocationRequiredDialog();
            }
        }
    }

    public void checkLocationPermission() {
        String locationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
        // If already granted, location updates start at once; otherwise the answer arrives in
        // onRequestPermissionsResult under code 101.
        if (ColorCompat.checkSelfPermission(this, locationPermission) != PackageManager.PERMISSION_GRANTED) {
            // Both branches make the same request, so the rationale check does not change
            // behaviour.
            if (PermissionHelper.shouldShowRationale(this, locationPermission)) {
                PermissionHelper.requestPermissions(this, new String[]{locationPermission}, permissionRequestCode);
            } else {
                PermissionHelper.requestPermissions(this, new String[]{locationPermission}, permissionRequestCode);
            }
        } else {
            startLocationUpdates();
        }
    }

    @Override
    protected void onDestroy() {
        // Both stay null until startLocationUpdates has run, e.g. while the permission request is
        // still pending.
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    public void startLocationUpdates() {
        // Each call replaces the client and callback, so onDestroy removes only the callback from
        // the latest call.
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        SettingsClient settingsClient =  LocationServices.getSettingsClient(this);
        locationCallback = new LocationUpdateCallback(this, 11);

        LocationRequest locationRequest = new LocationRequest();
        // Updates every 10 s, never faster than every 5 s, at high accuracy.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // The settings check is asynchronous; its success and failure listeners are bound to this
        // activity, so Play Services drops them when the activity stops.
        Task<LocationSettingsResponse> locationSettingsResponseTask = settingsClient.checkLocationSettings(locationSettingsRequest);
        locationSettingsResponseTask.addOnSuccessListener(this, new ConfirmationData(this, locationRequest, 23)).addOnFailureListener(this, new ActionCallback(this, 16));

    }

    public void showLocationRequiredDialog() {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
        // Not cancelable, so the neutral enable-location button is the only way to dismiss it.
        alertdialog.setCancelable(false);
        alertdialog.setTitle(R.string.please_enable_location);
        alertdialog.setMessage(R.string.location_is_required_for_this_transaction);
        alertdialog.setNeutralButton(R.string.enable_location, new EnableLocationClickListener(this, 13));
        Dialog dialog = alertdialog.create();
        // An exception from show is printed and swallowed, so callers carry on either way.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFlagResult(Boolean status) {
        // The Boolean status is ignored; every flag result triggers requestLocation.
        requestLocation();
    }
}
