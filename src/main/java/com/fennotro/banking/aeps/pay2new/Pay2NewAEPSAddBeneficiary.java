/*
 * Collects a new payout beneficiary's name, bank, IFSC and account number, then sends them to the
 * server with the device's current coordinates. onCreate loads the bank list and starts the
 * location permission flow. Server replies come back through onResult(String, boolean), which uses
 * pendingRequest to tell the bank-list reply from the add reply. A valid onAddClick starts
 * ApiCallTask, and the encrypted add request is built in onResult(String). After a successful add
 * the activity returns RESULT_OK and closes.
 */
package com.fennotro.banking.aeps.pay2new;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.biometric.EnableLocationClickListener;

import app.tasks.ApiCallTask;
import app.dialog.ConfirmationData;

import com.asfinpe.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.textfield.TextInputEditText;

import app.ui.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.FormUtils;
import app.listeners2.LocationUpdateCallback;
import app.listeners2.MultiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import app.banking.models.BankInfo;
import app.banking.listeners.ListItemClickListener;

import app.compat.ColorCompat;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.StringCallback2;
import app.misc.ApiUrls;

import app.permissions.PermissionHelper;


public class Pay2NewAEPSAddBeneficiary extends AppCompatActivity implements BooleanCallback, StringCallback2 {

    public TextInputEditText beneficiaryNameField, ifscField, accountNumberField;
    public AutoCompleteTextView bankField;
    public Button addButton;

    /**
     * Tags for the two server calls. Set pendingRequest to the matching tag before each call so
     * that the shared onResult(String, boolean) parses the reply in the right branch.
     */
    public final Integer fetchBanksRequest = 1, addBeneficiaryRequest = 2;
    public Integer pendingRequest = 0;

    public FusedLocationProviderClient locationClient;
    public LocationUpdateCallback locationCallback;

    /**
     * Raw list of BankInfo built from the bank-list reply. It backs the autocomplete suggestions
     * and the exact-name check in onAddClick.
     */
    public ArrayList banks = new ArrayList<>();

    public final Integer locationPermissionRequest = 101;

    /**
     * Both stay at 0.0 until a location fix is written. onAddClick treats both being exactly 0.0
     * as "no location yet" and blocks submission.
     */
    public Double latitude = 0.0, longitude = 0.0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_aepsadd_beneficiary);

        getSupportActionBar().setTitle(R.string.add_beneficiary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        beneficiaryNameField = findViewById(R.id.txtBeneficiaryName);
        ifscField = findViewById(R.id.txtIFSCCode);
        accountNumberField = findViewById(R.id.txtAccountNumber);
        bankField = findViewById(R.id.txtBeneficiaryBank);
        addButton = findViewById(R.id.btnAdd);

        // Upper-cases IFSC input and caps it at 11 characters, so typing "abcd0123456x" keeps
        // "ABCD0123456". Because of this cap, the length check in onAddClick only has to reject
        // codes shorter than 11.
        ifscField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(11)});

        // The tag must be set before the request so the reply is routed to the bank-list branch of
        // onResult.
        pendingRequest = fetchBanksRequest;
        new ServerRequest(this, this, ApiUrls.FETCH_BANKS_URL, new HashMap<>(), this, true).b();
        ViewHelper.setupViews(addButton);
        // Location is requested as soon as the screen opens, because onAddClick refuses to submit
        // without coordinates.
        this.requestLocationPermission();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Acts only when status is false. The reply is parsed according to pendingRequest, and
     * malformed JSON is logged and otherwise ignored.
     */
    @Override
    public final void onResult(String response, boolean status) {
        if (!status) {
            if (pendingRequest.compareTo(fetchBanksRequest) == 0) {
                // The list is replaced before parsing. A failed reply or a non-"1" status
                // therefore leaves an empty adapter rather than stale banks.
                banks = new ArrayList<>();
                try {
                    JSONObject j = new JSONObject(response);
                    // For any status other than "1", the server's message is shown as a toast and
                    // no banks are added.
                    if (j.getString("status").equals("1")) {
                        JSONArray jsonArray = j.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String name = jsonObject.getString("name");
                            String ifscGlobal = jsonObject.getString("ifscGlobal");
                            String bankId = jsonObject.getString("bankId");
                            BankInfo bankInfo = new BankInfo(name, ifscGlobal, null);
                            banks.add(bankInfo);
                        }
                    } else {
                        AppUtils.showToast(this, j.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ArrayAdapter adapter;
                adapter = new ArrayAdapter(this, R.layout.list_item, R.id.txt, banks);
                bankField.setAdapter(adapter);
                // Suggestions appear only after three characters are typed, e.g. after "Sta" but
                // not after "St".
                bankField.setThreshold(3);
                bankField.setOnItemClickListener(new ListItemClickListener(this, 0));
            } else if (pendingRequest.compareTo(addBeneficiaryRequest) == 0) {
                try {
                    JSONObject j = new JSONObject(response);
                    String msgStatus = j.getString("status");
                    String message = j.getString("message");
                    if (msgStatus.equals("1")) {
                        AppUtils.showToast(this, message);
                        // RESULT_OK tells the calling list screen to reload. A non-"1" status only
                        // shows the message and keeps the form open for correction.
                        setResult(Activity.RESULT_OK, new Intent(this, Pay2NewAEPSBeneficiaries.class));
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

    /**
     * Checks run in a fixed order and stop at the first failure, which gets the error text and
     * focus: location, name, bank present, bank in the fetched list, IFSC present, IFSC of 11
     * characters, account number. ApiCallTask starts only when every check passes.
     */
    public void onAddClick(View v) {
        Boolean flag = true;

        if (longitude.compareTo(0.0) == 0 && latitude.compareTo(0.0) == 0) {
            flag = false;
            showLocationRequiredDialog();
        } else {
            if (FormUtils.textEquals(beneficiaryNameField, "")) {
                flag = false;
                beneficiaryNameField.setError(getResources().getString(R.string.please_enter_account_holder_name));
                beneficiaryNameField.requestFocus();
            } else if (bankField.getText().toString().trim().equals("")) {
                flag = false;
                bankField.setError(getResources().getString(R.string.please_enter_bank));
                bankField.requestFocus();
            } else {
                String bank = bankField.getText().toString().trim();
                Boolean isBankAvailable = false;

                ArrayList bankList = banks;
                for (int i = 0; i < bankList.size(); i++) {
                    BankInfo currentVal = (BankInfo) bankList.get(i);
                    String bankName = currentVal.name.trim();
                    // The match is exact and case-sensitive on trimmed names, so typing "state
                    // bank" does not match a list entry "State Bank". The user must pick or type
                    // the name exactly as fetched.
                    if (bankName.equals(bank)) {
                        isBankAvailable = true;
                    }
                }

                if (!isBankAvailable) {
                    flag = false;
                    bankField.setError(getResources().getString(R.string.please_enter_valid_bank));
                    bankField.requestFocus();
                } else if (FormUtils.textEquals(ifscField, "")) {
                    flag = false;
                    ifscField.setError(getResources().getString(R.string.please_enter_ifsc_code));
                    ifscField.requestFocus();
                } else if (FormUtils.getLength(ifscField) < 11) {
                    flag = false;
                    ifscField.setError(getResources().getString(R.string.please_enter_valid_ifsc_code));
                    ifscField.requestFocus();
                } else if (FormUtils.textEquals(accountNumberField, "")) {
                    flag = false;
                    accountNumberField.setError(getResources().getString(R.string.please_enter_account_number));
                    accountNumberField.requestFocus();
                }
            }
        }

        if (flag) {
            ApiCallTask apiCallTask = new ApiCallTask(this, this, this, 25, 0);
            apiCallTask.execute();
        }
    }

    /**
     * Builds the add request. The bank name and coordinates are encrypted here, and the three text
     * fields are added through FormUtils.putField under their server keys. The string received
     * here is sent as "ip". Setting pendingRequest first routes the reply to the add branch of
     * onResult(String, boolean).
     */
    @Override
    public final void onResult(String signature) {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("bank", AppUtils.encrypt(bankField.getText().toString().trim()));
        FormUtils.putField(beneficiaryNameField, postData, "account_holder_name");
        FormUtils.putField(accountNumberField, postData, "account_number");
        FormUtils.putField(ifscField, postData, "ifsc");

        postData.put("latitude", AppUtils.encrypt(latitude.toString()));
        postData.put("longitude", AppUtils.encrypt(longitude.toString()));
        postData.put("ip", AppUtils.encrypt(signature));

        pendingRequest = addBeneficiaryRequest;
        new ServerRequest(Pay2NewAEPSAddBeneficiary.this, this, ApiUrls.ADD_BENEFICIARY_URL, postData, this, true).b();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location permission code is handled. A denial, or an empty grant array (as when
        // the request is interrupted), shows the blocking location dialog instead of starting
        // updates.
        if (requestCode == locationPermissionRequest) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocationUpdates();
            } else {
                showLocationRequiredDialog();
            }
        }
    }

    /**
     * If fine location is not yet granted, asks for it under code 101 and continues in
     * onRequestPermissionsResult. If it is already granted, goes straight to
     * requestLocationUpdates.
     */
    public final void requestLocationPermission() {
        if (ColorCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (PermissionHelper.shouldShowRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequest);
            } else {
                PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequest);
            }
        } else {
            requestLocationUpdates();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the update callback so no further location results are delivered for this
        // activity. Both fields are null if location was never started, hence the guard.
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    /**
     * Asks for high-accuracy updates every 10 s, at most once every 5 s. It first checks the
     * device location settings, and the success and failure listeners take the next step. Each
     * call replaces locationClient and locationCallback.
     */
    public final void requestLocationUpdates() {
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        locationCallback = new LocationUpdateCallback(this, 5);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder locationSettingsRequestBuilder = new LocationSettingsRequest.Builder();
        locationSettingsRequestBuilder.addLocationRequest(locationRequest);

        settingsClient.checkLocationSettings(locationSettingsRequestBuilder.build())
                .addOnSuccessListener(this, new ConfirmationData(this, locationRequest, 21))
                .addOnFailureListener(this, new MultiCallback(this, 7));
    }

    /**
     * Non-cancelable dialog whose only button is the enable-location action, so the user cannot
     * dismiss it without acting. show() is wrapped because showing a dialog throws when the
     * activity's window is no longer valid.
     */
    public final void showLocationRequiredDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(R.string.please_enable_location);
        alertDialog.setMessage(R.string.location_is_required_for_this_transaction);
        alertDialog.setNeutralButton(R.string.enable_location, new EnableLocationClickListener(this, 7));
        Dialog ad = alertDialog.create();
        try {
            ad.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
