/*
 * Runs one Aadhaar-based banking request from form input to result screen. The request is a
 * balance enquiry, mini statement, cash withdrawal or Aadhaar pay, chosen by the "AEPSService"
 * intent extra. On start it asks the server for the bank list and starts the location permission
 * and settings checks. The capture button validates the form, asks the chosen RD service app for
 * device info (request code 0), starts a capture on the same package (request code 1), parses the
 * PID data and starts an ApiCallTask. onResult(String) posts the transaction with its argument as
 * the ip field, and onResult(String, boolean) uses requestType and aepsService to read each reply
 * and show the outcome.
 */
package com.fennotro.banking.aeps.fingpay;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.biometric.EnableLocationClickListener;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.tasks.ApiCallTask;
import app.dialog.ConfirmationData;

import com.asfinpe.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fennotro.banking.aeps.pay2new.BarcodeScanner;
import com.fennotro.banking.aeps.pay2new.Pay2NewViewStatement;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.DrawableTouchListener;
import app.listeners2.FormUtils;
import app.listeners2.LocationUpdateCallback;
import app.listeners2.MultiCallback;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.StringCallback2;

import app.ui.RdServiceClient;

import app.ui.ViewHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import callbacks.AmountCheckedListener;
import callbacks.DeviceCheckedListener;
import callbacks.DialogButtonListener;
import callbacks.TransactionDialogListener;

import app.banking.models.AepsServiceType;
import app.banking.models.BankInfo;
import app.banking.models.PidData;
import app.banking.models.StatementEntry;
import app.banking.models.StatementGroup;

/**
 * Implements both callback interfaces, giving it the two onResult overloads, so the activity
 * passes itself as the listener to ServerRequest and ApiCallTask.
 */
public class FingpayAEPSActivity extends AppCompatActivity implements BooleanCallback, StringCallback2 {

    public EditText bankEditText, mobileEditText, aadhaarEditText, amountEditText;
    public LinearLayout amountView;
    public ChipGroup deviceChipGroup, amountChipGroup;
    public Button captureButton;
    /**
     * Filled only from a successful bank-list reply. Validation accepts the typed bank only if its
     * text equals one of these names after trimming, so an empty list rejects every bank.
     */
    public ArrayList<BankInfo> bankList;
    /**
     * Set from the bank picker result (request code 3333), then replaced during validation by the
     * bank whose trimmed name matches the field. Its iin and name are sent with the transaction,
     * and it is passed to the statement screen.
     */
    public BankInfo selectedBank;
    /**
     * Tags for requestType. Both are boxed Integers, so the code compares them with compareTo,
     * because == on two Integer objects compares references.
     */
    public final Integer requestBankList = 1, requestTransaction = 2;
    /**
     * requestType is overwritten before each server request so the reply handler knows which reply
     * it holds. aepsService keeps 0 when the launching intent has no "AEPSService" extra.
     */
    public Integer requestType = 0, aepsService = 0;
    /**
     * Device info session from RdServiceClient.getDeviceInfo for the request code 0 result. It is
     * handed to parseCaptureResponse when the capture result arrives, so the two results are used
     * in that order.
     */
    public ServerRequest captureSession;
    /**
     * Parsed capture result; onResult(String) posts nothing while it is null.
     */
    public PidData capturedPid;
    /**
     * Request code for the location permission prompt, matched again in
     * onRequestPermissionsResult.
     */
    public final Integer locationPermissionCode = 101;
    /**
     * Both are set in fetchLocation and released in onDestroy.
     */
    public LocationUpdateCallback locationListener;
    public FusedLocationProviderClient locationClient;
    /**
     * Stay 0.0 until assigned elsewhere. The capture button treats the pair 0.0, 0.0 as having no
     * location, and their toString values are what get sent.
     */
    public Double latitude = 0.0, longitude = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingpay_aepsactivity);

        // Starts empty, so any validation before the bank-list reply arrives sees no banks and
        // fails the bank-name check.
        bankList = new ArrayList<>();

        getSupportActionBar().setTitle(R.string.aeps);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bankEditText = (EditText) findViewById(R.id.txtBank);
        mobileEditText = (EditText) findViewById(R.id.txtMobileNumber);
        aadhaarEditText = (EditText) findViewById(R.id.txtAadhaarNumber);
        captureButton = (Button) findViewById(R.id.btnCaptureFingerprint);

        amountView = (LinearLayout) findViewById(R.id.amountView);
        amountEditText = (EditText) findViewById(R.id.txtAmount);

        deviceChipGroup = (ChipGroup) findViewById(R.id.chip_group);
        amountChipGroup = (ChipGroup) findViewById(R.id.cgAmount);

        Intent intent = getIntent();
        // Title and amount row follow the requested service. Balance enquiry and mini statement
        // hide the amount row, matching onResult(String), which sends amount "0" for them. Cash
        // withdrawal and Aadhaar pay keep the row and require a positive value.
        if (intent.hasExtra("AEPSService")) {
            aepsService = intent.getIntExtra("AEPSService", 0);
            if (aepsService.compareTo(AepsServiceType.BALANCE_ENQUIRY) == 0) {
                getSupportActionBar().setTitle(R.string.balance_enquiry);
                amountView.setVisibility(View.GONE);
            } else if (aepsService.compareTo(AepsServiceType.MINI_STATEMENT) == 0) {
                getSupportActionBar().setTitle(R.string.mini_statement);
                amountView.setVisibility(View.GONE);
            } else if (aepsService.compareTo(AepsServiceType.CASH_WITHDRAWAL) == 0) {
                getSupportActionBar().setTitle(R.string.cash_withdrawal);
            } else if (aepsService.compareTo(AepsServiceType.AADHAAR_PAY) == 0) {
                getSupportActionBar().setTitle(R.string.aadhaar_pay);
            }
        }

        // A double tap on the capture button starts only one capture.
        ViewHelper.setTouchFeedback(captureButton);

        // requestType is set before the request so the reply is parsed as the bank list. That list
        // must load before validation can pass, since validation matches the typed name against
        // bankList.
        requestType = requestBankList;
        new ServerRequest(FingpayAEPSActivity.this, FingpayAEPSActivity.this, ApiUrls.BANK_LIST_URL, new HashMap<String, String>(), this, true).b();

        deviceChipGroup.setOnCheckedChangeListener(new DeviceCheckedListener(this));

        amountChipGroup.setOnCheckedChangeListener(new AmountCheckedListener(this));

        aadhaarEditText.setOnTouchListener(new DrawableTouchListener(this, 7));

        bankEditText.setOnClickListener(new androidx.appcompat.app.c_2(FingpayAEPSActivity.this, 8));

        // Location is requested at start because every capture is refused while latitude and
        // longitude are both 0.0.
        requestLocationPermission();
    }

    /**
     * With fine location already granted, fetching starts at once. Otherwise the permission is
     * requested with code 101, and onRequestPermissionsResult then either calls fetchLocation or
     * shows the location dialog.
     */
    public void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionCode);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionCode);
            }
        } else {
            fetchLocation();
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure, setting an error on that field
     * and focusing it. The order is location, bank picked, bank name in list, Aadhaar present and
     * 12 characters, mobile present, 10 characters and accepted by AppUtils.isValidMobile, a
     * positive amount for withdrawal or pay, then a device chip. Only when all pass does it send
     * the RD service info request.
     */
    public void onCaptureFingerprintClick(View view) {
        Double amt;
        try {
            // Empty or non-numeric text falls to 0.0. For example, "" or "abc" give 0.0 and fail
            // the amount check for withdrawal and pay, while "250" gives 250.0 and passes. Other
            // services ignore amt.
            amt = Double.parseDouble(amountEditText.getText().toString().trim());
        } catch (Exception e) {
            amt = 0.0;
        }

        boolean isValid;
        View focusView;

        // Exact comparison with 0.0, so a fix at exactly 0.0, 0.0 also counts as missing. In that
        // case the location dialog is shown instead of any field error.
        if (longitude.compareTo(0.0) == 0 && latitude.compareTo(0.0) == 0) {
            isValid = false;
            showLocationDialog();
        } else {
            // selectedBank stays null until a bank is picked, so typed text alone fails here.
            if (selectedBank == null) {
                isValid = false;
                bankEditText.setError(getResources().getString(R.string.please_enter_bank));
                focusView = bankEditText;
                focusView.requestFocus();
            } else {
                // Rechecks the field text against the loaded list because the text can be edited
                // after picking. The loop does not break, so with duplicate names the last match
                // becomes selectedBank.
                String bankName = bankEditText.getText().toString().trim();
                Boolean isBankMatched = false;
                for (int i = 0; i < bankList.size(); i++) {
                    if (bankList.get(i).name.trim().equals(bankName)) {
                        isBankMatched = true;
                        selectedBank = bankList.get(i);
                    }
                }
                if (isBankMatched) {
                    if (FormUtils.isEmpty(aadhaarEditText, "")) {
                        isValid = false;
                        aadhaarEditText.setError(getResources().getString(R.string.please_enter_aadhar_number));
                        focusView = aadhaarEditText;
                        focusView.requestFocus();
                    } else if (aadhaarEditText.getText().toString().trim().length() == 12) {
                        if (FormUtils.isEmpty(mobileEditText, "")) {
                            isValid = false;
                            mobileEditText.setError(getResources().getString(R.string.please_enter_customer_mobile_number));
                            focusView = mobileEditText;
                            focusView.requestFocus();
                        } else if (mobileEditText.getText().toString().trim().length() == 10 && AppUtils.isValidMobile(mobileEditText.getText().toString().trim())) {
                            // Only withdrawal and Aadhaar pay need an amount; amt <= 0 covers
                            // zero, negatives and unparseable input.
                            if ((aepsService.compareTo(AepsServiceType.CASH_WITHDRAWAL) == 0 || aepsService.compareTo(AepsServiceType.AADHAAR_PAY) == 0) && amt.compareTo(0.0) <= 0) {
                                isValid = false;
                                amountEditText.setError(getResources().getString(R.string.please_enter_amount));
                                focusView = amountEditText;
                                focusView.requestFocus();
                            } else {
                                // getCheckedChipId returns -1 when no chip is checked. This is the
                                // last check, and it reports with a toast rather than a field
                                // error.
                                if (deviceChipGroup.getCheckedChipId() == -1) {
                                    isValid = false;
                                    AppUtils.showToast(this, getResources().getString(R.string.please_select_device));
                                } else {
                                    isValid = true;
                                }
                            }
                        } else {
                            isValid = false;
                            mobileEditText.setError(getResources().getString(R.string.please_enter_valid_customer_mobile_number));
                            focusView = mobileEditText;
                            focusView.requestFocus();
                        }
                    } else {
                        isValid = false;
                        aadhaarEditText.setError(getResources().getString(R.string.please_enter_valid_aadhar_number));
                        focusView = aadhaarEditText;
                        focusView.requestFocus();
                    }
                } else {
                    isValid = false;
                    bankEditText.setError(getResources().getString(R.string.please_enter_valid_bank));
                    focusView = bankEditText;
                    focusView.requestFocus();
                }
            }
        }

        if (isValid) {
            // The checked chip is mapped to its RD service package. An unrecognised chip id yields
            // an empty string, which is passed on unchanged.
            String devicePackage = getDevicePackage(deviceChipGroup.getCheckedChipId());
            // When the RD service app is installed, the info intent goes only to that package, and
            // a missing handler is reported with a toast instead of crashing. Otherwise the store
            // page for that package is opened.
            if (AppUtils.isPackageInstalled(this, devicePackage)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                    intent.setPackage(devicePackage);
                    // Request code 0 routes the reply to the info branch of onActivityResult,
                    // which then starts the capture.
                    startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    AppUtils.showToast(FingpayAEPSActivity.this, getResources().getString(R.string.no_application_found_to_perform_this_action));
                }
            } else {
                openPlayStore(devicePackage);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both stay null if fetchLocation never ran, for example after permission was denied, so
        // the guard avoids calling on null.
        if (locationClient != null && locationListener != null) {
            locationClient.removeLocationUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * Builds a high-accuracy request with a 10000 ms interval and a 5000 ms fastest interval, then
     * asks the settings client whether device settings meet it. Success goes to ConfirmationData
     * and failure to MultiCallback. Each call replaces locationClient and locationListener with
     * new instances.
     */
    public void fetchLocation() {
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        locationListener = new LocationUpdateCallback(this, 2);

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // Passing the activity to both listeners scopes them to it, so the Tasks API removes them
        // when the activity stops.
        settingsClient.checkLocationSettings(builder.build())
                .addOnSuccessListener(this, new ConfirmationData(this, locationRequest, 20))
                .addOnFailureListener(this, new MultiCallback(this, 5));
    }

    @Override
    public void onResult(String ip) {
        try {
            if (capturedPid != null) {
                HashMap<String, String> params = new HashMap<>();

                // Every value passes through AppUtils.encrypt before going into the map. The bank
                // is sent both as its IIN and as its name.
                params.put("bank", AppUtils.encrypt(selectedBank.iin));
                params.put("bank_name", AppUtils.encrypt(selectedBank.name));
                params.put("aadhaar_number", AppUtils.encrypt(aadhaarEditText.getText().toString().trim()));
                params.put("customer_mobile", AppUtils.encrypt(mobileEditText.getText().toString().trim()));

                // Picks the operator code sent for the service; a service that matches none of the
                // four leaves it empty.
                String operatorCode = "";
                if (aepsService.compareTo(AepsServiceType.BALANCE_ENQUIRY) == 0) {
                    operatorCode = "AEPS2BCHECK";
                } else if (aepsService.compareTo(AepsServiceType.MINI_STATEMENT) == 0) {
                    operatorCode = "AEPS2STMT";
                } else if (aepsService.compareTo(AepsServiceType.CASH_WITHDRAWAL) == 0) {
                    operatorCode = "AEPS2CWD";
                } else if (aepsService.compareTo(AepsServiceType.AADHAAR_PAY) == 0) {
                    operatorCode = "AEPS2PAY";
                }
                params.put("operator_code", AppUtils.encrypt(operatorCode));
                // Coordinates are sent as Double.toString, so 28.6139 becomes "28.6139" and an
                // unset value becomes "0.0".
                params.put("latitude", AppUtils.encrypt(latitude.toString()));
                params.put("longitude", AppUtils.encrypt(longitude.toString()));
                params.put("ip", AppUtils.encrypt(ip));

                // Copies the PID fields into one JSON object, which is encrypted as a whole and
                // sent as the single piddata field. Keys such as dpID, rdsID, PidDatatype and
                // Piddata differ from the field names and are sent exactly as written.
                JSONObject piddata = new JSONObject();
                piddata.put("errCode", capturedPid.errCode);
                piddata.put("errInfo", capturedPid.errInfo);
                piddata.put("fCount", capturedPid.fCount);
                piddata.put("fType", capturedPid.fType);
                piddata.put("iCount", capturedPid.iCount);
                piddata.put("iType", capturedPid.iType);
                piddata.put("pCount", capturedPid.pCount);
                piddata.put("pType", capturedPid.pType);
                piddata.put("nmPoints", capturedPid.nmPoints);
                piddata.put("qScore", capturedPid.qScore);
                piddata.put("dpID", capturedPid.dpId);
                piddata.put("rdsID", capturedPid.rdsId);
                piddata.put("rdsVer", capturedPid.rdsVer);
                piddata.put("dc", capturedPid.dc);
                piddata.put("mi", capturedPid.mi);
                piddata.put("mc", capturedPid.mc);
                piddata.put("ci", capturedPid.ci);
                piddata.put("sessionKey", capturedPid.sessionKey);
                piddata.put("hmac", capturedPid.hmac);
                piddata.put("PidDatatype", capturedPid.pidDataType);
                piddata.put("Piddata", capturedPid.pidData);

                params.put("piddata", AppUtils.encrypt(piddata.toString()));

                // Sends the trimmed field text, not the parsed double, so "250.50" goes exactly as
                // typed. Other services send "0".
                String amount = "0";
                if (aepsService.compareTo(AepsServiceType.CASH_WITHDRAWAL) == 0 || aepsService.compareTo(AepsServiceType.AADHAAR_PAY) == 0) {
                    amount = amountEditText.getText().toString().trim();
                }
                params.put("amount", AppUtils.encrypt(amount));

                // requestType must switch before the request so the reply is read as a transaction
                // result rather than a bank list.
                requestType = requestTransaction;
                new ServerRequest(FingpayAEPSActivity.this, FingpayAEPSActivity.this, ApiUrls.TRANSACTION_URL, params, this, true).b();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable dialog whose only button is the enable-location action. Any
     * exception from show is printed and ignored.
     */
    public void showLocationDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(FingpayAEPSActivity.this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(R.string.please_enable_location);
        alertDialog.setMessage(R.string.location_is_required_for_this_transaction);
        alertDialog.setNeutralButton(R.string.enable_location, new EnableLocationClickListener(this, 4));
        Dialog dialog = alertDialog.create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (requestCode == 0) {
                // RD service info received; start the fingerprint capture on the same device
                captureSession = RdServiceClient.getDeviceInfo(this, intent);
                // If device info could not be read, the chain stops here with no capture and no
                // message.
                if (captureSession != null) {
                    Intent captureIntent = new Intent();
                    captureIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                    // The PidOptions XML is a fixed literal, so every capture uses the same
                    // options.
                    captureIntent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\" /></PidOptions>");
                    // The checked chip is read again here, so it must be the same chip as at the
                    // info step for both intents to reach one app.
                    captureIntent.setPackage(getDevicePackage(deviceChipGroup.getCheckedChipId()));
                    startActivityForResult(captureIntent, 1);
                }
            } else if (requestCode == 1) {
                // Needs the captureSession from step one. The result is stored before the
                // ApiCallTask starts because onResult(String) reads it.
                capturedPid = RdServiceClient.parseCaptureResponse(this, intent, captureSession);
                // The task starts even when parsing returned null; in that case onResult(String)
                // posts nothing.
                new ApiCallTask(this, this, this, 25, 0).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Result of the BarcodeScanner opened from the permission handler. On success the
        // "AadhaarNumber" extra replaces the Aadhaar field.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    aadhaarEditText.setText(intent.getStringExtra("AadhaarNumber"));
                }
            }
        } else if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                fetchLocation();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                showLocationDialog();
            }
        } else if (requestCode == 3333) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    selectedBank = (BankInfo) intent.getSerializableExtra("Bank");
                    bankEditText.setText(selectedBank.name);
                }
            }
        }
    }

    /**
     * Maps a chip id to the package name of its RD service app. Any other id, including -1 for no
     * chip, returns "". The same name is used for the info intent, the capture intent and the
     * store page.
     */
    public String getDevicePackage(int chipLayoutID) {
        String devicePackage = "";
        if (chipLayoutID == R.id.chipMantra) {
            devicePackage = "com.mantra.rdservice";
        } else if (chipLayoutID == R.id.chipMorpho) {
            devicePackage = "com.scl.rdservice";
        } else if (chipLayoutID == R.id.chipStartek) {
            devicePackage = "com.acpl.registersdk";
        } else if (chipLayoutID == R.id.chipTatvik) {
            devicePackage = "com.tatvik.bio.tmf20";
        } else if (chipLayoutID == R.id.chipEvolute) {
            devicePackage = "com.evolute.rdservice";
        } else if (chipLayoutID == R.id.chipSecuGen) {
            devicePackage = "com.secugen.rdservice";
        } else if (chipLayoutID == R.id.chipAratek) {
            devicePackage = "co.aratek.asix_gms.rdservice";
        } else if (chipLayoutID == R.id.chipPrecision) {
            devicePackage = "com.precision.pb510.rdservice";
        } else if (chipLayoutID == R.id.chipNext) {
            devicePackage = "com.nextbiometrics.onetouchrdservice";
        }
        return devicePackage;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == locationPermissionCode) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLocation();
            } else {
                showLocationDialog();
            }
        } else if (requestCode == 6874) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, BarcodeScanner.class), 3);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.permission_denied));
            }
        }
    }

    @Override
    public void onResult(String result, boolean isConnected) {
        String message;
        FloatingActionButton fab;
        TextView amountTextView, bankReferenceNumberTextView, transactionIDTextView, statusTextView, balanceTextView, messageTextView, bankNameTextView;
        Button okButton;

        if (!isConnected) {
            if (requestType.compareTo(requestBankList) == 0) {
                // bankList is replaced before parsing, so a failed or error reply leaves it empty
                // and every later bank check fails.
                bankList = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(result);
                    // On status "1" the data array is read, and any other status shows the server
                    // message as a toast. Each entry needs bankName and iinno; a missing key
                    // throws and keeps only the banks read before it.
                    if (object.getString("status").equals("1")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objBank = jsonArray.getJSONObject(i);
                            String name = objBank.getString("bankName");
                            String iin = objBank.getString("iinno");
                            BankInfo bank = new BankInfo(name, iin);
                            bankList.add(bank);
                        }
                    } else {
                        message = object.getString("message");
                        AppUtils.showToast(FingpayAEPSActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestType.compareTo(requestTransaction) == 0) {
                if (aepsService.compareTo(AepsServiceType.BALANCE_ENQUIRY) == 0) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getString("status").equals("1")) {
                            // account_balance is required on success; bank_reference is optional
                            // and defaults to "".
                            String accountBalance = object.getString("account_balance");
                            String bankReferenceNumber = "";
                            if (object.has("bank_reference")) {
                                bankReferenceNumber = object.getString("bank_reference");
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(FingpayAEPSActivity.this);
                            LayoutInflater inflater = LayoutInflater.from(FingpayAEPSActivity.this);
                            View view = inflater.inflate(R.layout.pay2new_balance_enquiry_view, null);

                            balanceTextView = (TextView) view.findViewById(R.id.tvAccountBalance);
                            okButton = (Button) view.findViewById(R.id.btnOK);
                            Button cashWithdrawalButton = (Button) view.findViewById(R.id.btnCashWithdrawal);
                            bankNameTextView = (TextView) view.findViewById(R.id.tvBank);
                            bankReferenceNumberTextView = (TextView) view.findViewById(R.id.tvBankReferenceNumber);

                            balanceTextView.setText(accountBalance);
                            bankReferenceNumberTextView.setText(bankReferenceNumber);
                            bankNameTextView.setText(bankEditText.getText().toString().trim());

                            builder.setCancelable(false);
                            builder.setView(view);

                            AlertDialog dialog = builder.create();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Listeners are attached after show, on views from the inflated
                            // layout. The two buttons differ only in the last argument, 0 or 1.
                            okButton.setOnClickListener(new DialogButtonListener(FingpayAEPSActivity.this, dialog, 0));
                            cashWithdrawalButton.setOnClickListener(new DialogButtonListener(FingpayAEPSActivity.this, dialog, 1));

                        } else {
                            message = object.getString("message");
                            showErrorDialog(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (aepsService.compareTo(AepsServiceType.MINI_STATEMENT) == 0) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getString("status").equals("1")) {
                            String accountBalance = object.getString("account_balance");
                            String bankReferenceNumber = "";
                            if (object.has("bank_reference")) {
                                bankReferenceNumber = object.getString("bank_reference");
                            }

                            // statement is required on success, and each entry needs date,
                            // txnType, amount and narration, or the whole reply is dropped.
                            JSONArray jsonArray = object.getJSONArray("statement");

                            // Entries are grouped by their date
                            ArrayList<StatementGroup> miniStatement = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objStatement = jsonArray.getJSONObject(i);

                                String date = objStatement.getString("date");
                                String type = objStatement.getString("txnType");
                                String amount = objStatement.getString("amount");
                                String narration = objStatement.getString("narration");

                                StatementEntry statement = new StatementEntry(type, amount, narration);

                                // Groups entries by exact date string, in order of first
                                // appearance. For example, dates A, B, A give two groups, A with
                                // two entries and B with one, and entries keep their order inside
                                // a group.
                                Boolean foundDate = false;
                                for (StatementGroup sg : miniStatement) {
                                    if (sg.date.equals(date)) {
                                        foundDate = true;
                                        break;
                                    }
                                }
                                if (foundDate) {
                                    for (int j = 0; j < miniStatement.size(); j++) {
                                        StatementGroup sg = miniStatement.get(j);
                                        if (sg.date.equals(date)) {
                                            ArrayList<StatementEntry> arrList = sg.entries;
                                            arrList.add(statement);
                                            sg.entries = arrList;
                                            miniStatement.set(j, sg);
                                            break;
                                        }
                                    }
                                } else {
                                    ArrayList<StatementEntry> st = new ArrayList<>();
                                    st.add(statement);

                                    StatementGroup sg = new StatementGroup(date, st);
                                    miniStatement.add(sg);
                                }
                            }

                            // The grouped list goes to the statement screen with the balance,
                            // Aadhaar number, mobile, bank and reference. This activity then
                            // finishes, so back does not return to the form.
                            Intent intent = new Intent(FingpayAEPSActivity.this, Pay2NewViewStatement.class);
                            intent.putExtra("balance", accountBalance);
                            intent.putExtra("mini_statement", miniStatement);
                            intent.putExtra("aadhaar_number", aadhaarEditText.getText().toString().trim());
                            intent.putExtra("mobile_number", mobileEditText.getText().toString().trim());
                            intent.putExtra("instant_pay_bank", selectedBank);
                            intent.putExtra("reference_no", bankReferenceNumber);
                            startActivity(intent);
                            finish();
                        } else {
                            message = object.getString("message");
                            showErrorDialog(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (aepsService.compareTo(AepsServiceType.CASH_WITHDRAWAL) == 0) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // status is required. amount, bank_reference, txn_id and message default
                        // to "" and account_balance to "0.00" when absent.
                        String status = object.getString("status");
                        String amount = "";
                        if (object.has("amount")) {
                            amount = object.getString("amount");
                        }
                        String bankReferenceNumber = "";
                        if (object.has("bank_reference")) {
                            bankReferenceNumber = object.getString("bank_reference");
                        }
                        String transactionID = "";
                        if (object.has("txn_id")) {
                            transactionID = object.getString("txn_id");
                        }
                        String accountBalance = "0.00";
                        if (object.has("account_balance")) {
                            accountBalance = object.getString("account_balance");
                        }
                        message = "";
                        if (object.has("message")) {
                            message = object.getString("message");
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(FingpayAEPSActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(FingpayAEPSActivity.this);
                        View view = inflater.inflate(R.layout.pay2new_cash_withdrawal_view, null);

                        fab = (FloatingActionButton) view.findViewById(R.id.fab);
                        amountTextView = (TextView) view.findViewById(R.id.tvAmount);
                        bankReferenceNumberTextView = (TextView) view.findViewById(R.id.tvBankReferenceNumber);
                        transactionIDTextView = (TextView) view.findViewById(R.id.tvTransactionID);
                        statusTextView = (TextView) view.findViewById(R.id.tvStatus);
                        okButton = (Button) view.findViewById(R.id.btnOK);
                        balanceTextView = (TextView) view.findViewById(R.id.tvBalance);
                        messageTextView = (TextView) view.findViewById(R.id.tvMessage);
                        bankNameTextView = (TextView) view.findViewById(R.id.tvBank);

                        amountTextView.setText(amount);
                        bankReferenceNumberTextView.setText(bankReferenceNumber);
                        transactionIDTextView.setText(transactionID);
                        balanceTextView.setText(accountBalance);
                        messageTextView.setText(message);
                        bankNameTextView.setText(bankEditText.getText().toString().trim());

                        // Status "1", "2" and "3" choose the success, failed or pending icon, text
                        // and colour; any other value leaves the layout's defaults.
                        if (status.equals("1")) {
                            fab.setImageResource(R.drawable.ic_baseline_check_circle_green_24);
                            statusTextView.setText(R.string.transaction_success);
                            statusTextView.setTextColor(ContextCompat.getColor(this, R.color.green));
                        } else if (status.equals("2")) {
                            fab.setImageResource(R.drawable.ic_baseline_cancel_red_24);
                            statusTextView.setText(R.string.transaction_failed);
                            statusTextView.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_dark));
                        } else if (status.equals("3")) {
                            fab.setImageResource(R.drawable.ic_baseline_access_time_yellow_24);
                            statusTextView.setText(R.string.transaction_pending);
                            statusTextView.setTextColor(ContextCompat.getColor(this, R.color.yellow));
                        }

                        builder.setCancelable(false);
                        builder.setView(view);

                        AlertDialog dialog = builder.create();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The status string goes to TransactionDialogListener with 0 as the last
                        // argument, where Aadhaar pay passes 1.
                        okButton.setOnClickListener(new TransactionDialogListener(FingpayAEPSActivity.this, dialog, status, 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (aepsService.compareTo(AepsServiceType.AADHAAR_PAY) == 0) {
                    // Handled the same way as cash withdrawal, with the same defaults for missing
                    // fields, but inflates the Aadhaar pay layout.
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.getString("status");
                        String amount = "";
                        if (object.has("amount")) {
                            amount = object.getString("amount");
                        }
                        String bankReferenceNumber = "";
                        if (object.has("bank_reference")) {
                            bankReferenceNumber = object.getString("bank_reference");
                        }
                        String transactionID = "";
                        if (object.has("txn_id")) {
                            transactionID = object.getString("txn_id");
                        }
                        String accountBalance = "0.00";
                        if (object.has("account_balance")) {
                            accountBalance = object.getString("account_balance");
                        }
                        message = "";
                        if (object.has("message")) {
                            message = object.getString("message");
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(FingpayAEPSActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(FingpayAEPSActivity.this);
                        View view = inflater.inflate(R.layout.pay2new_aadhaar_pay_view, null);

                        fab = (FloatingActionButton) view.findViewById(R.id.fab);
                        amountTextView = (TextView) view.findViewById(R.id.tvAmount);
                        bankReferenceNumberTextView = (TextView) view.findViewById(R.id.tvBankReferenceNumber);
                        transactionIDTextView = (TextView) view.findViewById(R.id.tvTransactionID);
                        statusTextView = (TextView) view.findViewById(R.id.tvStatus);
                        okButton = (Button) view.findViewById(R.id.btnOK);
                        balanceTextView = (TextView) view.findViewById(R.id.tvBalance);
                        messageTextView = (TextView) view.findViewById(R.id.tvMessage);
                        bankNameTextView = (TextView) view.findViewById(R.id.tvBank);

                        amountTextView.setText(amount);
                        bankReferenceNumberTextView.setText(bankReferenceNumber);
                        transactionIDTextView.setText(transactionID);
                        balanceTextView.setText(accountBalance);
                        messageTextView.setText(message);
                        bankNameTextView.setText(bankEditText.getText().toString().trim());

                        if (status.equals("1")) {
                            fab.setImageResource(R.drawable.ic_baseline_check_circle_green_24);
                            statusTextView.setText(R.string.transaction_success);
                            statusTextView.setTextColor(ContextCompat.getColor(this, R.color.green));
                        } else if (status.equals("2")) {
                            fab.setImageResource(R.drawable.ic_baseline_cancel_red_24);
                            statusTextView.setText(R.string.transaction_failed);
                            statusTextView.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_dark));
                        } else if (status.equals("3")) {
                            fab.setImageResource(R.drawable.ic_baseline_access_time_yellow_24);
                            statusTextView.setText(R.string.transaction_pending);
                            statusTextView.setTextColor(ContextCompat.getColor(this, R.color.yellow));
                        }

                        builder.setCancelable(false);
                        builder.setView(view);

                        AlertDialog dialog = builder.create();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        okButton.setOnClickListener(new TransactionDialogListener(FingpayAEPSActivity.this, dialog, status, 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shows the given message in a non-cancelable dialog whose OK button uses DialogButtonListener
     * with 2 as its last argument.
     */
    public void showErrorDialog(String result) {
        LayoutInflater inflater = LayoutInflater.from(FingpayAEPSActivity.this);
        View view = inflater.inflate(R.layout.error_dialog, null);

        TextView messageTextView = (TextView) view.findViewById(R.id.tvMessage);
        Button okButton = (Button) view.findViewById(R.id.btnOK);

        messageTextView.setText(result);

        AlertDialog.Builder builder = new AlertDialog.Builder(FingpayAEPSActivity.this);
        builder.setCancelable(false);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        okButton.setOnClickListener(new DialogButtonListener(FingpayAEPSActivity.this, dialog, 2));
    }

    /**
     * Opens the store details page through a market URI. If no app handles it, the exception is
     * printed and the user sees no message.
     */
    public void openPlayStore(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
