/*
 * Lets the user pick a banking service to activate and sends the activation request once the
 * needed KYC steps are done. onCreate asks for the activation charges and starts location
 * handling, and onResult then fills the radio group with one button per eligible service, labelled
 * with its charge. onProceedClick routes the checked service. DMT and AEPS need the pay2new eKYC,
 * while PPID and AEPS2 need the Fingpay eKYC, whose OTP request, OTP screen and eKYC screen chain
 * through onResult and onActivityResult. requestState is shared between the request senders and
 * onResult and must be set before each request.
 */
package com.fennotro.banking;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.c_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.biometric.EnableLocationClickListener;

import app.tasks.AepsStatusTask;
import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;

import com.asfinpe.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.fennotro.HomeActivity;
import com.fennotro.banking.onboarding.fingpay.FingpayEKYC;
import com.fennotro.banking.onboarding.fingpay.FingpayVerifyOTP;
import com.fennotro.banking.onboarding.pay2new.EKYC;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.LocationUpdateCallback;

import app.handlers.LocationSettingsHandler;

import app.handlers.PercentCodec;

import org.json.JSONObject;

import activation.ActivationResultListener;

import app.dialogs.ConfirmDialog;

import app.alignment.AlignmentType;

import app.compat.ColorCompat;

import app.buttons.DialogButton;

import app.ui.ViewHelper;

import app.permissions.PermissionHelper;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;
import app.misc.FlagConsumer;
import app.misc.LookupItem;
import app.misc.RequestIds;
import app.misc.ResultCodes;
import app.misc.StatusCodes2;

public class MoneyTransferInstructions1 extends AppCompatActivity implements BooleanCallback, ActivationResultListener, FlagConsumer {

    public TextView instructionsText, termsText;
    public Button proceedButton;
    public RadioGroup serviceGroup;

    /**
     * selectedServiceTag stays empty unless the launching intent has a "tag" extra. The three
     * activation strings hold the charges parsed in onResult and stay empty if parsing fails
     * before reaching them.
     */
    public String selectedServiceTag = "", dmtActivation = "", aepsActivation = "", aeps2Activation = "";
    public final String serviceCharge = "";

    public FusedLocationProviderClient locationClient;
    public LocationUpdateCallback locationHelper;
    /**
     * Whatever these hold when Proceed is tapped is sent, encrypted, in the Fingpay OTP request,
     * so 0.0 goes out if they were never set.
     */
    public Double latitude = 0.0, longitude = 0.0;

    public static final int NONE = 0;
    // Tells which request the next onResult response belongs to
    public Integer requestState = NONE;
    /**
     * Compared against requestState in onResult: panVerifyState marks the activation-charges reply
     * and fingpayState marks the Fingpay OTP reply.
     */
    public final Integer panVerifyState = 1;
    public final Integer fingpayState = 2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer_instructions1);
        getSupportActionBar().setTitle(R.string.banking);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        TextView extraInstructionText = findViewById(R.id.text1);
        instructionsText = findViewById(R.id.text2);
        termsText = findViewById(R.id.text3);
        proceedButton = findViewById(R.id.btnProceed);
        serviceGroup = findViewById(R.id.radioGroup);

        AppUtils.setClickableSpans(termsText, new Pair[]{new Pair<>("Terms & Conditions", new c_2(this, 6))});

        // Set before sending so that onResult parses the reply as the charges response and builds
        // the service buttons from it.
        requestState = panVerifyState;
        new ServerRequest(this, this, ApiUrls.ACTIVATION_CHARGES, new HashMap<>(), this, true).b();

        ViewHelper.applyStyle(proceedButton);

        // A "tag" extra narrows the visible list to that one service (see the visibility check in
        // onResult).
        Intent intent = getIntent();
        if (intent.hasExtra("tag")) {
            selectedServiceTag = intent.getStringExtra("tag");
        }

        // Location handling starts here because the Fingpay OTP request later sends the
        // coordinates.
        checkLocationPermission();
    }

    @Override
    public final void onResult(String result, boolean isStatus) {
        // Calls flagged as status are ignored. Which branch handles the reply depends on
        // requestState.
        if (!isStatus) {
            if (requestState.compareTo(panVerifyState) == 0) {
                try {
                    JSONObject response = new JSONObject(result);

                    // Each key is read with getString, so a missing key throws and skips the rest.
                    // If only aeps_activation is absent, dmtActivation is set but aepsActivation
                    // and aeps2Activation stay empty.
                    String panVerification = response.getString("pan_verification");
                    instructionsText.setText(getResources().getString(R.string.dmt_inst_2, panVerification));

                    dmtActivation = response.getString("dmt_activation");
                    aepsActivation = response.getString("aeps_activation");
                    aeps2Activation = response.getString("aeps2_activation");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even after a parse failure, so buttons still appear with whatever charges
                // were read. An item gets a button only if it is enabled, its extra is "3" and its
                // value is not in HomeActivity.accessCodes.
                for (LookupItem lookupItem : (ArrayList<LookupItem>) HomeActivity.serviceStatus) {
                    if (lookupItem.enabled && lookupItem.extra.equals("3")) {
                        if (!HomeActivity.accessCodes.contains(lookupItem.value)) {
                            RadioButton serviceButton = new RadioButton(this);

                            String requestTag;
                            String chargeText = "0.00";

                            // The tag is the service code. The charge comes from the matching
                            // activation field, and PPID uses serviceCharge. An unknown code keeps
                            // its own code as tag and the default 0.00.
                            if (lookupItem.code.equals(RequestIds.DMT.toString())) {
                                requestTag = RequestIds.DMT.toString();
                                chargeText = dmtActivation;
                            } else if (lookupItem.code.equals(RequestIds.AEPS.toString())) {
                                requestTag = RequestIds.AEPS.toString();
                                chargeText = aepsActivation;
                            } else if (lookupItem.code.equals(RequestIds.PPID.toString())) {
                                requestTag = RequestIds.PPID.toString();
                                chargeText = serviceCharge;
                            } else if (lookupItem.code.equals(RequestIds.AEPS2.toString())) {
                                requestTag = RequestIds.AEPS2.toString();
                                chargeText = aeps2Activation;
                            } else {
                                requestTag = lookupItem.code;
                            }

                            serviceButton.setTag(requestTag);
                            // For id "Money Transfer" and charge "50", the label reads "Money
                            // Transfer (<charges>: <rupee> 50)", with the two string resources
                            // filled in.
                            serviceButton.setText(lookupItem.id + " (" + getResources().getString(R.string.charges) + ": " + getResources().getString(R.string.rupee) + " " + chargeText + ")");
                            serviceButton.setPadding(10, 0, 0, 0);

                            // With a preselected tag, only the matching button is visible. The
                            // others are GONE but still added to the group, so onProceedClick
                            // still walks them.
                            if (!selectedServiceTag.equals("")) {
                                if (selectedServiceTag.equals(requestTag)) {
                                    serviceButton.setVisibility(View.VISIBLE);
                                } else {
                                    serviceButton.setVisibility(View.GONE);
                                }
                            }

                            serviceGroup.addView(serviceButton);
                        }
                    }
                }

            } else if (requestState.compareTo(fingpayState) == 0) {
                // Fingpay OTP reply. Status "1" shows the message and opens the OTP screen with
                // the returned primaryKeyId and encodeFPTxnId under request code 1111. Any other
                // status only shows the message.
                try {
                    JSONObject response = new JSONObject(result);
                    String status = response.getString("status");
                    String message = response.getString("message");
                    if(status.equals("1")) {
                        AppUtils.showToast(this, message);
                        JSONObject data = response.getJSONObject("data");
                        String primaryKeyId = data.getString("primaryKeyId");
                        String encodeFPTxnId = data.getString("encodeFPTxnId");

                        Intent intent = new Intent(this, FingpayVerifyOTP.class);
                        intent.putExtra("primaryKeyId", primaryKeyId);
                        intent.putExtra("encodeFPTxnId", encodeFPTxnId);
                        startActivityForResult(intent, 1111);
                    }else {
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves like Back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Only a toast appears unless some radio button is checked. Every child of serviceGroup is
     * cast to RadioButton, so only radio buttons may be added to it.
     */
    public void onProceedClick(View view) {
        Boolean isServiceSelected = Boolean.FALSE;

        for (int i = 0; i < serviceGroup.getChildCount(); i++) {
            RadioButton serviceButton = (RadioButton) serviceGroup.getChildAt(i);
            if (serviceButton.isChecked()) {
                isServiceSelected = Boolean.TRUE;
                break;
            }
        }

        if (isServiceSelected) {
            // Account KYC must be OK first. Otherwise a dialog offers to upload KYC, with
            // LocationSettingsHandler on its positive button.
            if (AppUtils.session.kycStatus.equals(ResultCodes.OK.toString())) {
                int serviceButtonId = serviceGroup.getCheckedRadioButtonId();
                RadioButton serviceButton = serviceGroup.findViewById(serviceButtonId);
                String tag = (String) serviceButton.getTag();
                // DMT and AEPS depend on the pay2new eKYC status. If it is not OK, the EKYC screen
                // opens under request code 9999 and submission waits for onActivityResult.
                if(tag.equals(RequestIds.DMT.toString()) || tag.equals(RequestIds.AEPS.toString())) {
                    if(!AppUtils.session.pay2newEkycStatus.equals(ResultCodes.OK.toString())) {
                        Intent intent = new Intent(this, EKYC.class);
                        intent.putExtra("isInstructions1", true);
                        startActivityForResult(intent, 9999);
                    } else {
                        submitRequest();
                    }
                } else if (tag.equals(RequestIds.PPID.toString()) || tag.equals(RequestIds.AEPS2.toString())) {
                    // PPID and AEPS2 need the Fingpay eKYC status to be "1". Otherwise an OTP is
                    // requested with the encrypted coordinates, and requestState is switched first
                    // so the reply reaches the Fingpay branch of onResult. A tag matching none of
                    // the four codes does nothing.
                    if(!AppUtils.session.fingpayEkycStatus.equals("1")) {
                        requestState = fingpayState;
                        HashMap<String, String> data = new HashMap<>();
                        data.put("latitude", AppUtils.encrypt(this.latitude.toString()));
                        data.put("longitude", AppUtils.encrypt(this.longitude.toString()));
                        new ServerRequest(this, MoneyTransferInstructions1.this, ApiUrls.FINGPAY_SEND_OTP, data, this, true).b();
                    } else {
                        submitRequest();
                    }
                }
            } else {
                ConfirmationData confirmationData = new ConfirmationData(25, getResources().getString(R.string.kyc_not_verified), AlignmentType.CENTER);
                DialogMessage dialogMessage = new DialogMessage(getResources().getString(R.string.kyc_not_verified_msg));
                DialogButton positiveBtn = new DialogButton(getResources().getString(R.string.upload_kyc), R.drawable.ic_baseline_check_30, new LocationSettingsHandler(this), 2);
                DialogButton negativeBtn = new DialogButton(getResources().getString(R.string.cancel), R.drawable.ic_baseline_close_24, new PercentCodec(), 2);
                new ConfirmDialog(this, confirmationData, dialogMessage, false, positiveBtn, negativeBtn, -111).show();
            }
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.please_select_the_services_you_want_to_activate));
        }
    }

    /**
     * The dialog cannot be cancelled, so the neutral enable-location button is the only way out.
     * An exception from show is printed rather than thrown.
     */
    public final void showLocationDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.please_enable_location);
        builder.setMessage(R.string.location_is_required_for_this_transaction);
        builder.setNeutralButton(R.string.enable_location, new EnableLocationClickListener(this, 3));
        Dialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFlagResult(Boolean flag) {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                startLocationUpdates();
            } else if (resultCode == RESULT_CANCELED) {
                showLocationDialog();
            }
        } else if (requestCode == 1111 && resultCode == RESULT_OK) {
            // With a null result intent, the Fingpay eKYC screen is not opened.
            if(data != null) {
                String primaryKeyId = data.getStringExtra("primaryKeyId");
                String encodeFPTxnId = data.getStringExtra("encodeFPTxnId");
                Intent intent = new Intent(this, FingpayEKYC.class);
                intent.putExtra("primaryKeyId", primaryKeyId);
                intent.putExtra("encodeFPTxnId", encodeFPTxnId);
                startActivityForResult(intent, 9999);
            }
        } else if (requestCode == 9999 && resultCode == RESULT_OK) {
            new AepsStatusTask(this, this, this, true, 7).execute();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 12 matches the request in checkLocationPermission. An empty result array counts as
        // denied.
        if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                showLocationDialog();
            }
        }
    }

    public final void checkLocationPermission() {
        // Without fine location, the permission is requested with code 12 and
        // onRequestPermissionsResult continues the flow. With it, updates start at once.
        if (ColorCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            boolean showRationale = PermissionHelper.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (showRationale) {
                PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 12);
            } else {
                PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 12);
            }
        } else {
            startLocationUpdates();
        }
    }

    @Override
    protected void onDestroy() {
        // Both fields are set only by startLocationUpdates, so removal is skipped if updates never
        // started.
        if (locationClient != null && locationHelper != null) {
            locationClient.removeLocationUpdates(locationHelper);
        }
        super.onDestroy();
    }

    /**
     * Builds a request for updates every 10 s, no faster than every 5 s, at high accuracy. The
     * device location settings are checked against it, and the outcome goes to the success or
     * failure listener.
     */
    public final void startLocationUpdates() {
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        locationHelper = new LocationUpdateCallback(this, 1);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder locationSettingsRequestBuilder = new LocationSettingsRequest.Builder();
        locationSettingsRequestBuilder.addLocationRequest(locationRequest);
        settingsClient.checkLocationSettings(locationSettingsRequestBuilder.build())
                .addOnSuccessListener(this, new DialogMessage(this, locationRequest, 19))
                .addOnFailureListener(this, new LocationSettingsHandler(this));
    }

    /**
     * Closes this screen and opens MoneyTransferRequest1 when b is true or the tag equals
     * ACTIVATION_PENDING. Any other tag leaves the screen as it is.
     */
    public final void navigateToRequest(boolean b, String tag) {
        Intent intent;

        if (b) {
            finish();
            intent = new Intent(MoneyTransferInstructions1.this, MoneyTransferRequest1.class);
        } else if (tag.equals(StatusCodes2.ACTIVATION_PENDING.toString())) {
            finish();
            intent = new Intent(MoneyTransferInstructions1.this, MoneyTransferRequest1.class);
        } else {
            return;
        }

        startActivity(intent);
    }

    /**
     * Maps the checked button's tag to its RequestIds value and sends it encrypted as
     * request_type, so a tag outside the four codes sends 0. A checked button is required: with
     * none, getCheckedRadioButtonId returns -1 and no button is found.
     */
    public final void submitRequest() {
        HashMap<String, String> data = new HashMap<>();

        Integer requestType = 0;
        int serviceButtonId = serviceGroup.getCheckedRadioButtonId();
        RadioButton serviceButton = serviceGroup.findViewById(serviceButtonId);
        String tag = (String) serviceButton.getTag();
        if (tag.equals(RequestIds.DMT.toString())) {
            requestType = RequestIds.DMT;
        } else if (tag.equals(RequestIds.AEPS.toString())) {
            requestType = RequestIds.AEPS;
        } else if (tag.equals(RequestIds.PPID.toString())) {
            requestType = RequestIds.PPID;
        } else if (tag.equals(RequestIds.AEPS2.toString())) {
            requestType = RequestIds.AEPS2;
        }

        data.put("request_type", AppUtils.encrypt(requestType.toString()));

        new androidx.fragment.app.g_2(this, this, data, this, true, 4).a();
    }
}
