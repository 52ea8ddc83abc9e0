/*
 * Sends a settlement transfer of a chosen amount, by IMPS or NEFT, to the account in the form; the
 * form can be prefilled from a Beneficiary passed in the intent. onTransferClick validates
 * location, mode and amount, then shows a confirm dialog. The next step arrives in
 * onActivityResult under code 9874, where a true "Status" extra starts ApiCallTask. Its string
 * result reaches onResult(String), which sends the encrypted settlement request. The reply in
 * onResult(String, boolean) closes the screen on status "1" or "3", and location updates run from
 * onCreate until onDestroy.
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
import app.dialog.DialogMessage;
import app.listeners.LocationSuccessListener;

import com.asfinpe.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.textfield.TextInputEditText;

import app.ui.ViewHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.Dispatcher;
import app.listeners2.FormUtils;
import app.listeners2.LocationUpdateCallback;
import app.listeners2.MultiCallback;

import org.json.JSONObject;

import actions.DismissClickListener;

import app.banking.models.Beneficiary;

import app.compat.ColorCompat;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.StringCallback2;
import app.misc.ApiUrls;

import app.alignment.AlignmentType;

import app.dialogs.ConfirmDialog;

import app.buttons.DialogButton;

import app.permissions.PermissionHelper;

public class Pay2NewAEPSSettlement extends AppCompatActivity implements StringCallback2, BooleanCallback {

    public AutoCompleteTextView transactionModeField;
    public TextInputEditText amountField, creditAccountField, ifscField, beneficiaryNameField, bankField;
    public Button transferButton;

    public FusedLocationProviderClient locationClient;
    public LocationUpdateCallback locationCallback;

    /**
     * Request code for the fine-location permission, matched in onRequestPermissionsResult.
     */
    public final Integer locationPermissionRequest = 101;

    /**
     * A value of 0.0 for both means no fix yet. onTransferClick refuses to go on until one is set.
     */
    public Double latitude = 0.0, longitude = 0.0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_aepssettlement);

        getSupportActionBar().setTitle(R.string.settlement);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        transactionModeField = findViewById(R.id.txtTransactionMode);
        amountField = findViewById(R.id.txtAmount);
        transferButton = findViewById(R.id.btnTransfer);
        creditAccountField = findViewById(R.id.txtCreditAccount);
        ifscField = findViewById(R.id.txtIFSCCode);
        beneficiaryNameField = findViewById(R.id.txtBeneficiaryName);
        bankField = findViewById(R.id.txtBank);

        ifscField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(11)});

        ViewHelper.setupViews(transferButton);

        Intent intent = getIntent();
        // This only prefills the fields. Values are read back from the views when the request is
        // built, so any edits made after prefilling are what get sent.
        if (intent.hasExtra("Beneficiary")) {
            Beneficiary data = (Beneficiary) intent.getSerializableExtra("Beneficiary");
            beneficiaryNameField.setText(data.name);
            ifscField.setText(data.ifsc);
            creditAccountField.setText(data.accountNumber);
            bankField.setText(data.bankName);
        }

        // Only these two modes map to an operator code in onResult(String). Any other text in the
        // field sends an empty code.
        ArrayList modes = new ArrayList<>();
        modes.add("IMPS");
        modes.add("NEFT");

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.list_item, R.id.txt, modes);
        transactionModeField.setAdapter(arrayAdapter);

        this.requestLocationPermission();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Unparseable input becomes ZERO, so "" or "abc" fails the amount check, as does "-5". "0.01"
     * passes. The checks run in order: location, then mode, then amount.
     */
    public void onTransferClick(View v) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountField.getText().toString().trim());
        } catch (Exception e) {
            amount = BigDecimal.ZERO;
        }

        Boolean flag = true;

        if (longitude.compareTo(0.0) == 0 && latitude.compareTo(0.0) == 0) {
            flag = false;
            showLocationRequiredDialog();
        } else {
            if (transactionModeField.getText().toString().trim().equals("")) {
                flag = false;
                AppUtils.showToast(Pay2NewAEPSSettlement.this, getResources().getString(R.string.please_select_mode));
            } else if (amount.compareTo(BigDecimal.ZERO) < 1) {
                flag = false;
                amountField.setError(getResources().getString(R.string.please_enter_amount));
                amountField.requestFocus();
            }
        }

        if (flag) {
            String formattedBalance = amountField.getText().toString().trim();
            // The dialog shows the trimmed amount text as typed, e.g. "100.50". The Yes button
            // hands off through Dispatcher, and No only dismisses.
            ConfirmationData confirmationData = new ConfirmationData(25, formattedBalance, AlignmentType.CENTER);
            DialogMessage message = new DialogMessage(this.getResources().getString(R.string.are_you_sure_you_want_to_transfer));
            DialogButton positive = new DialogButton(this.getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new Dispatcher(this, 5), 2);
            DialogButton negative = new DialogButton(this.getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new DismissClickListener(), 2);
            ConfirmDialog dialog = new ConfirmDialog(this, confirmationData, message, false, positive, negative, -111);
            dialog.show();
        }
    }

    @Override
    public final void onResult(String signature) {
        HashMap<String, String> postData = new HashMap<>();
        // "IMPS" sends AEPSSETI, "NEFT" sends AEPSSETN, and anything else sends an empty string.
        // compareTo is exact and case-sensitive, and it compares the untrimmed text.
        postData.put("operator_code", AppUtils.encrypt(transactionModeField.getText().toString().compareTo("IMPS") == 0 ? "AEPSSETI" : transactionModeField.getText().toString().compareTo("NEFT") == 0 ? "AEPSSETN" : ""));
        FormUtils.putField(beneficiaryNameField, postData, "ac_holder_name");
        FormUtils.putField(creditAccountField, postData, "account_number");

        postData.put("latitude", AppUtils.encrypt(latitude.toString()));
        postData.put("longitude", AppUtils.encrypt(longitude.toString()));
        postData.put("ip", AppUtils.encrypt(signature));

        FormUtils.putField(ifscField, postData, "ifsc");
        // The amount goes out as the trimmed text, not the parsed BigDecimal, so "100.50" is sent
        // exactly as typed.
        postData.put("amount", AppUtils.encrypt(amountField.getText().toString().trim()));

        new ServerRequest(Pay2NewAEPSSettlement.this, this, ApiUrls.SETTLEMENT_URL, postData, this, true).b();
    }

    @Override
    public final void onResult(String result, boolean status) {
        // Acts only when status is false. Status "1" and "3" both close the screen after showing
        // the message, and any other status keeps the form open for another try. A parse failure
        // shows the generic error toast.
        if (!status) {
            try {
                JSONObject j = new JSONObject(result);
                String msgStatus = j.getString("status");
                String msg = j.getString("message");
                if (msgStatus.equals("1") || msgStatus.equals("3")) {
                    AppUtils.showToast(Pay2NewAEPSSettlement.this, msg);
                    finish();
                } else {
                    AppUtils.showToast(Pay2NewAEPSSettlement.this, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(Pay2NewAEPSSettlement.this, getResources().getString(R.string.something_went_wrong));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the update callback so no further location results are delivered after
        // destruction. Both fields are null if updates never started.
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 9874 carries a Boolean "Status" extra, and only true, with RESULT_OK and non-null
        // data, starts ApiCallTask. A code 100 result with OK retries the updates, and a cancel
        // reopens the location dialog.
        if (requestCode == 9874) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Boolean isValidatedPin = data.getBooleanExtra("Status", false);
                if (isValidatedPin) {
                    ApiCallTask apiCallTask = new ApiCallTask(this, this, this, 25, 0);
                    apiCallTask.execute();
                }
            }
        } else if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                requestLocationUpdates();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                showLocationRequiredDialog();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == locationPermissionRequest) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocationUpdates();
            } else {
                showLocationRequiredDialog();
            }
        }
    }

    /**
     * If fine location is not granted, asks for it under code 101 and continues in
     * onRequestPermissionsResult. Otherwise starts updates at once.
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

    public final void requestLocationUpdates() {
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        // Removing the earlier callback first means that calling this again, e.g. after a code 100
        // result, does not leave two callbacks registered.
        if (locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        locationCallback = new LocationUpdateCallback(this, 6);
        LocationRequest locationRequest = new LocationRequest();
        // Updates every 10 s, at most once every 5 s, at high accuracy. The settings check decides
        // whether the success or the failure listener runs next.
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder locationSettingsRequestBuilder = new LocationSettingsRequest.Builder();
        locationSettingsRequestBuilder.addLocationRequest(locationRequest);

        settingsClient.checkLocationSettings(locationSettingsRequestBuilder.build())
                .addOnSuccessListener(this, new LocationSuccessListener(19, this, locationRequest))
                .addOnFailureListener(this, new MultiCallback(this, 9));
    }

    /**
     * Non-cancelable dialog whose only button is the enable-location action. show() is wrapped
     * because it throws when the activity's window is no longer valid.
     */
    public final void showLocationRequiredDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(R.string.please_enable_location);
        alertDialog.setMessage(R.string.location_is_required_for_this_transaction);
        alertDialog.setNeutralButton(R.string.enable_location, new EnableLocationClickListener(this, 8));
        Dialog ad = alertDialog.create();
        try {
            ad.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
