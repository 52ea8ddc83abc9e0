/*
 * Performs a biometric AEPS login by posting the encrypted Aadhaar number, current coordinates and
 * a fingerprint capture to the AEPS login endpoint. The capture comes from an external
 * registered-device service app. onCreate pre-fills the number, starts the location permission and
 * update flow, and fetches instruction text. onLoginClick validates input and sends an INFO intent
 * to the selected device app; onActivityResult then chains a CAPTURE intent and posts the login
 * once PID data parses. The single requestType field tells onResult which server reply it is
 * handling, so it must be set before each request starts.
 */
package com.fennotro.banking.aeps.pay2new;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.biometric.EnableLocationClickListener;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.listeners.LocationSuccessListener;

import com.asfinpe.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import app.ui.RdServiceClient;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import app.listeners2.Dispatcher;
import app.listeners2.FormUtils;
import app.listeners2.LocationUpdateCallback;

import org.json.JSONObject;

import app.banking.listeners.AepsLoginChipListener;

import app.banking.models.PidData;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.Defaults;


import app.ui.ViewHelper;

public class AEPSLogin extends AppCompatActivity implements BooleanCallback {

    public TextInputEditText aadhaarInput;
    public TextView instructionsText;
    public Button loginButton;
    public ChipGroup deviceChipGroup;

    /**
     * Holds loginRequest or instructionRequest for the request started last; onResult compares
     * against it to choose the parser.
     */
    public Integer requestType = 0;
    public final Integer loginRequest = 1;
    public static final int ZERO = 0;
    public final Integer instructionRequest = 2;
    public final Integer locationPermissionRequestCode = 101;

    public FusedLocationProviderClient locationClient;
    public LocationUpdateCallback locationListener;
    /**
     * If both are still 0.0, onLoginClick treats the location as missing, blocks login and shows
     * the location dialog.
     */
    public Double latitude = 0.0, longitude = 0.0;

    /**
     * Kept from the INFO step so that the capture step can pass it to parseCaptureResponse.
     */
    public ServerRequest requestTask;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 0) {
                // Code 0 is the reply to the INFO intent from onLoginClick; a null return from
                // getDeviceInfo ends the flow here without a capture.
                requestTask = RdServiceClient.getDeviceInfo(this, data);
                if (requestTask != null) {
                    RdServiceClient.fingerprintCount = "1";
                    RdServiceClient.fingerprintType = "0";
                    RdServiceClient.format = "0";
                    RdServiceClient.poshValue = "1";
                    RdServiceClient.timeout = "15000";
                    RdServiceClient.wadh = "";
                    RdServiceClient.env = "P";

                    // The RdServiceClient fields are assigned before buildPidOptions runs; the
                    // capture intent below still carries its own fixed PidOptions XML.
                    RdServiceClient.buildPidOptions();
                    Intent intent2 = new Intent();
                    intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                    intent2.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>");
                    // Uses the chip checked when the INFO reply arrives, so the capture goes to
                    // whichever device is selected at that moment.
                    intent2.setPackage(getDevicePackage(deviceChipGroup.getCheckedChipId()));
                    startActivityForResult(intent2, 1);
                }
            } else if (requestCode == 1) {
                // Code 1 is the capture reply; a null PidData means nothing is sent.
                PidData pidData = RdServiceClient.parseCaptureResponse(this, data, requestTask);
                if (pidData != null) {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                    // Plays the default notification sound as feedback that a fingerprint was
                    // captured.
                    r.play();

                    // Coordinates get exactly four decimals, e.g. 19.07283 becomes "19.0728". The
                    // format always uses US symbols, so the decimal separator is a dot.
                    DecimalFormat decimalFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
                    decimalFormat.setMinimumFractionDigits(4);
                    decimalFormat.setMaximumFractionDigits(4);

                    HashMap<String, String> params = new HashMap<>();
                    // Each parameter is encrypted separately; the Aadhaar text is trimmed first so
                    // surrounding spaces are not sent.
                    params.put("aadhaar_number", AppUtils.encrypt(aadhaarInput.getText().toString().trim()));
                    params.put("latitude", AppUtils.encrypt(decimalFormat.format(latitude)));
                    params.put("longitude", AppUtils.encrypt(decimalFormat.format(longitude)));

                    // Gathers the parsed PID fields into one JSON object, which is encrypted as a
                    // whole into "biometricData".
                    JSONObject object = new JSONObject();
                    object.put("dc", pidData.dc);
                    object.put("ci", pidData.ci);
                    object.put("hmac", pidData.hmac);
                    object.put("dpId", pidData.dpId);
                    object.put("mc", pidData.mc);
                    object.put("pidDataType", pidData.pidDataType);
                    object.put("sessionKey", pidData.sessionKey);
                    object.put("mi", pidData.mi);
                    object.put("rdsId", pidData.rdsId);
                    object.put("errCode", pidData.errCode);
                    object.put("errInfo", pidData.errInfo);
                    object.put("fCount", pidData.fCount);
                    object.put("fType", pidData.fType);
                    // A blank iCount is sent as "0", and pCount gets the same treatment below.
                    pidData.iCount = pidData.iCount.equals("") ? "0" : pidData.iCount;
                    object.put("iCount", pidData.iCount);
                    object.put("iType", pidData.iType);
                    pidData.pCount = pidData.pCount.equals("") ? "0" : pidData.pCount;
                    object.put("pCount", pidData.pCount);
                    object.put("pType", pidData.pType);
                    object.put("srno", pidData.srno);
                    object.put("pidData", pidData.pidData);
                    object.put("qScore", pidData.qScore);
                    object.put("nmPoints", pidData.nmPoints);
                    object.put("rdsVer", pidData.rdsVer);
                    params.put("biometricData", AppUtils.encrypt(object.toString()));

                    // Set before the request starts so that onResult parses its reply as a login
                    // response.
                    requestType = loginRequest;
                    new ServerRequest(this, this, ApiUrls.AEPS_LOGIN, params, this, Boolean.TRUE).b();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so code 100 is handled even if earlier steps threw; RESULT_OK
        // restarts location updates, RESULT_CANCELED shows the dialog, and other result codes do
        // nothing.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                startLocationUpdates();
            } else if (resultCode == RESULT_CANCELED) {
                showLocationDialog();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aepslogin);
        getSupportActionBar().setTitle(R.string.aeps_login);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        aadhaarInput = findViewById(R.id.txtAadhaarNumber);
        loginButton = findViewById(R.id.btnLogin);
        deviceChipGroup = findViewById(R.id.chip_group);
        instructionsText = findViewById(R.id.tvInstructions);

        aadhaarInput.setText(AppUtils.session.aadhaar);

        // If permission is already granted, location updates start here, before the instructions
        // request goes out.
        requestLocationPermission();
        deviceChipGroup.setOnCheckedChangeListener(new AepsLoginChipListener(this));

        // Marks the next reply as instruction text for onResult.
        requestType = instructionRequest;
        new ServerRequest(this, this, ApiUrls.AEPS_INSTRUCTIONS, new HashMap(), this, Boolean.TRUE).b();
        ViewHelper.applyStyle(loginButton);
    }

    @Override
    protected void onDestroy() {
        // Both fields exist only after startLocationUpdates has run; this stops the updates when
        // the screen is destroyed.
        if (locationClient != null && locationListener != null) {
            locationClient.removeLocationUpdates(locationListener);
        }
        super.onDestroy();
    }

    public void onLoginClick(View v) {
        Boolean cancel = false;
        // Location is checked first: if both coordinates are exactly 0.0, the field checks are
        // skipped and the location dialog is shown.
        if (!(longitude.compareTo(0.0d) == 0 && latitude.compareTo(0.0d) == 0)) {
            if (FormUtils.textEquals(aadhaarInput, "")) {
                cancel = true;
                int toastType = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_aadhar_number));
            } else if (FormUtils.textLength(aadhaarInput) != 12) {
                cancel = true;
                int toastType = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_aadhar_number));
            } else if (deviceChipGroup.getCheckedChipId() == -1) {
                cancel = true;
                int toastType = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(this, getResources().getString(R.string.please_select_device));
            }
        } else {
            cancel = true;
            showLocationDialog();
        }

        if (!cancel) {
            String devicePackage = getDevicePackage(deviceChipGroup.getCheckedChipId());
            // If the device app is missing, the user is sent to its store listing instead of
            // starting the INFO step.
            if (AppUtils.isPackageInstalled(this, devicePackage)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                    intent.setPackage(devicePackage);
                    startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    int toastType = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(this, getResources().getString(R.string.no_application_found_to_perform_this_action));
                }
            } else {
                openPlayStore(devicePackage);
            }
        }
    }

    @Override
    public final void onResult(String result, boolean status) {
        // Replies are parsed only when the status flag is false; requestType decides whether the
        // body holds "status" and "message" or "instruction".
        if(!status) {
            if (requestType.compareTo(loginRequest) == 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    String status_code = object.getString("status");
                    String message = object.getString("message");

                    // Status "1" closes the screen after the toast; any other code leaves it open
                    // for a retry.
                    if (status_code.equals("1")) {
                        int toastType = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(this, message);
                        finish();
                    } else {
                        int toastType = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestType.compareTo(instructionRequest) == 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    String instruction = object.getString("instruction");
                    // The instruction arrives as HTML and is shown formatted through
                    // AppUtils.fromHtml.
                    instructionsText.setText(AppUtils.fromHtml(instruction));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == locationPermissionRequestCode) {
            // An empty grantResults array, which occurs when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startLocationUpdates();
            else
                showLocationDialog();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Both rationale branches make the same request; the answer comes back through
     * onRequestPermissionsResult with code 101.
     */
    public final void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequestCode);
            else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequestCode);
        } else startLocationUpdates();
    }

    /**
     * Maps a device chip id to the package of its registered-device service app; any other id,
     * including -1, yields an empty string.
     */
    public final String getDevicePackage(int id) {
        String deviceName = "";
        if (id == R.id.chipMantra)
            deviceName = "com.mantra.rdservice";
        else if (id == R.id.chipMorpho)
            deviceName = "com.scl.rdservice";
        else if (id == R.id.chipStartek)
            deviceName = "com.acpl.registersdk";
        else if (id == R.id.chipTatvik)
            deviceName = "com.tatvik.bio.tmf20";
        else if (id == R.id.chipEvolute)
            deviceName = "com.evolute.rdservice";
        else if (id == R.id.chipSecuGen)
            deviceName = "com.secugen.rdservice";
        else if (id == R.id.chipAratek)
            deviceName = "co.aratek.asix_gms.rdservice";
        else if (id == R.id.chipPrecision)
            deviceName = "com.precision.pb510.rdservice";
        else if (id == R.id.chipNext)
            deviceName = "com.nextbiometrics.onetouchrdservice";
        return deviceName;
    }

    /**
     * Can run more than once (on create, after a grant, after a settings result), so the earlier
     * callback is removed before a new one is registered.
     */
    public final void startLocationUpdates() {
        if (locationClient != null && locationListener != null) {
            locationClient.removeLocationUpdates(locationListener);
        }
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        SettingsClient settingsClient = LocationServices.getSettingsClient(AEPSLogin.this);
        locationListener = new LocationUpdateCallback(this, 3);
        LocationRequest locationRequest = new LocationRequest();
        // Asks for updates every 10 seconds, never faster than every 5 seconds, at high-accuracy
        // priority.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Device location settings are checked first; on success LocationSuccessListener receives
        // the request, and on failure the Dispatcher is called.
        Task<LocationSettingsResponse> settings = settingsClient.checkLocationSettings(builder.build());

        settings.addOnSuccessListener(this, new LocationSuccessListener(18, this, locationRequest))
                .addOnFailureListener(this, new Dispatcher(this, 2));
    }

    public final void openPlayStore(String devicePackage) {
        Intent playstoreIntent = new Intent(Intent.ACTION_VIEW);
        // Opens the store details page for the given package with an ACTION_VIEW intent.
        playstoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + devicePackage));
        startActivity(playstoreIntent);
    }

    public final void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user can leave it only through the enable-location button.
        builder.setCancelable(false);
        builder.setTitle(R.string.please_enable_location);
        builder.setMessage(R.string.location_is_required_for_this_transaction);
        builder.setNeutralButton(R.string.enable_location, new EnableLocationClickListener(this, 5));

        AlertDialog alertDialog = builder.create();
        try {
            // If the dialog cannot be shown, the error is only logged.
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
