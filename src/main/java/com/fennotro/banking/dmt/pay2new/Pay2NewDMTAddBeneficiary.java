/*
 * Activity screen that adds a bank beneficiary for the remitter whose mobile number arrives in the
 * MobileNumber extra. On creation it requests the bank list. onResult handles the replies and
 * branches on requestType, which is set just before each request, to parse the reply as a bank
 * list, an add result or an account-verification result. onAddClick checks the form and turns the
 * typed bank name into a bank id before sending the add request. A reply that needs an OTP opens
 * the verification screen, and an OK result from that screen finishes this one. Account
 * verification first needs a location fix, which the location dialog, the permission result and
 * the settings result lead to through startLocationUpdates.
 */
package com.fennotro.banking.dmt.pay2new;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.biometric.EnableLocationClickListener;

import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;

import com.asfinpe.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.LocationUpdateCallback;
import app.listeners2.FormUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import app.banking.listeners.ListItemClickListener;

import app.listeners3.AddBeneficiaryHandler;
import app.banking.models.BankInfo;
import app.listeners3.DismissClickListener;

import app.callbacks.AccountDialogCallback;

import app.dialogs.ConfirmDialog;


import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;

import app.alignment.AlignmentType;

import app.ui.ViewHelper;

import app.buttons.DialogButton;

public class Pay2NewDMTAddBeneficiary extends AppCompatActivity implements BooleanCallback, AccountDialogCallback {

    public static final int DEFAULT_STATE = 0;

    public TextInputEditText firstNameField, lastNameField, accountNumberField, ifscField;
    public AutoCompleteTextView bankField;
    public TextView bankIdView;
    public Button addButton;
    public LinearLayout verificationLayout;
    public String mobileNumber;

    /**
     * Holds which of the three requests was sent last, so onResult knows how to parse the reply.
     * Because there is one field, sending a new request changes how any later reply is read.
     */
    public Integer requestType = 0;
    public final Integer REQUEST_BANKS = 1, REQUEST_ADD = 2, REQUEST_VERIFY = 3;

    public ArrayList<BankInfo> banks;

    public FusedLocationProviderClient fusedLocationClient;
    public LocationUpdateCallback locationHelper;
    /**
     * onVerifyClick treats the pair (0.0, 0.0) as "no location yet" and shows the location dialog
     * instead of verifying.
     */
    public Double latitude = 0.0, longitude = 0.0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmtadd_beneficiary);
        getSupportActionBar().setTitle(R.string.add_beneficiary);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        firstNameField = findViewById(R.id.txtFirstName);
        ifscField = findViewById(R.id.txtIFSCCode);
        accountNumberField = findViewById(R.id.txtAccountNumber);
        lastNameField = findViewById(R.id.txtLastName);
        bankField = findViewById(R.id.txtBank);
        addButton = findViewById(R.id.btnAdd);
        bankIdView = findViewById(R.id.tvBankID);
        verificationLayout = findViewById(R.id.verification_layout);

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
        }

        // AllCaps upper-cases IFSC input and LengthFilter caps it at 11 characters. Together with
        // the "< 11" checks below, only exactly 11 characters pass.
        ifscField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(11)});

        // requestType must be set before the request is sent, because onResult reads it to choose
        // the bank-list branch.
        requestType = REQUEST_BANKS;
        new ServerRequest(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTAddBeneficiary.this, ApiUrls.BANK_LIST_URL, new HashMap<>(), Pay2NewDMTAddBeneficiary.this, true).b();

        ViewHelper.setupButton(addButton);

        verificationLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onResult(String result, boolean status) {
        // A reply is processed only when status is false. With any other status nothing is parsed
        // and no field changes.
        if (!status) {
            if (requestType.compareTo(REQUEST_BANKS) == 0) {
                // banks is replaced by a fresh list before parsing. A status other than "1" or a
                // parse error therefore leaves it empty, not null, and the adapter below still
                // gets a list. Entries added before an exception are kept.
                banks =  new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String responseStatus = jsonObject.getString("status");
                    if (responseStatus.equals("1")) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);

                            String name = obj.getString("name");
                            String ifscCode = obj.getString("ifscGlobal");
                            String bankId = obj.getString("bankId");

                            BankInfo _Banks = new BankInfo(name, ifscCode, bankId);
                            banks.add(_Banks);
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(Pay2NewDMTAddBeneficiary.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The adapter is built even when parsing failed. Suggestions appear only after
                // three typed characters because of the threshold.
                ArrayAdapter<BankInfo> adapter = new ArrayAdapter<>(Pay2NewDMTAddBeneficiary.this, R.layout.list_item, R.id.txt, banks);
                bankField.setAdapter(adapter);
                bankField.setThreshold(3);
                bankField.setOnItemClickListener(new ListItemClickListener(Pay2NewDMTAddBeneficiary.this, 1));
            } else if (requestType.compareTo(REQUEST_ADD) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String responseStatus = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    // Status "1" means the beneficiary was added, so the screen closes with
                    // RESULT_OK. Status "4" means an OTP is needed: data.otpReference is passed to
                    // the verification screen under request code 1234, and onActivityResult
                    // finishes this screen when that returns OK. Any other status only shows the
                    // message.
                    if (responseStatus.equals("1")) {
                        AppUtils.showToast(Pay2NewDMTAddBeneficiary.this, message);
                        setResult(RESULT_OK, new Intent(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTBeneficiaries.class));
                        finish();
                    } else if (responseStatus.equals("4")) {
                        AppUtils.showToast(Pay2NewDMTAddBeneficiary.this, message);
                        JSONObject data = jsonObject.getJSONObject("data");
                        String otpReference = data.getString("otpReference");

                        Intent verificationIntent = new Intent(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTVerificationCode.class);
                        verificationIntent.putExtra("isAddBeneficiary", true);
                        verificationIntent.putExtra("otpReference", otpReference);
                        startActivityForResult(verificationIntent, 1234);
                    } else {
                        AppUtils.showToast(Pay2NewDMTAddBeneficiary.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestType.compareTo(REQUEST_VERIFY) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String responseStatus = jsonObject.getString("status");
                    // On status "1" the commission_surcharge value is formatted into the
                    // confirmation message. On any other status the server message is shown as a
                    // toast.
                    if (responseStatus.equals("1")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String commission = jsonObject1.getString("commission_surcharge");

                        try {
                            ConfirmationData confirmationData = new ConfirmationData(
                                    25,
                                    getResources().getString(R.string.account_verification),
                                    AlignmentType.CENTER
                            );

                            DialogMessage dialogMessage = new DialogMessage(getResources().getString(R.string.account_verification_msg, commission));
                            DialogButton buttonPositive = new DialogButton(
                                    getResources().getString(R.string.yes),
                                    R.drawable.ic_baseline_check_30,
                                    new AddBeneficiaryHandler(this), 2);
                            DialogButton buttonNegative = new DialogButton(
                                    getResources().getString(R.string.no),
                                    R.drawable.ic_baseline_close_24,
                                    new actions.DismissClickListener(), 2);

                            // The dialog has a Yes button wired to AddBeneficiaryHandler and a No
                            // button. The inner catch stops a failure while building it from
                            // reaching the outer handler.
                            ConfirmDialog confirmDialog = new ConfirmDialog(
                                    this,
                                    confirmationData,
                                    dialogMessage,
                                    false,
                                    buttonPositive,
                                    buttonNegative,
                                    -111);
                            confirmDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(Pay2NewDMTAddBeneficiary.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: location fix, non-empty bank
     * text, account number, then an IFSC of 11 characters. Unlike onAddClick, the bank text here
     * is not matched against the loaded list. Account and IFSC problems are shown as toasts rather
     * than field errors.
     */
    public void onVerifyClick(View view) {
        Boolean valid = true;

        if (latitude.compareTo(0.0) == 0 && longitude.compareTo(0.0) == 0) {
            valid = false;
            showLocationDialog();
        } else if (bankField.getText().toString().trim().equals("")) {
            valid = false;
            bankField.setError(getResources().getString(R.string.please_enter_bank));
            bankField.requestFocus();
        } else if (FormUtils.textEquals(accountNumberField, "")) {
            valid = false;
            AppUtils.showToast(Pay2NewDMTAddBeneficiary.this, getResources().getString(R.string.please_enter_account_number));
        } else if (FormUtils.textEquals(ifscField, "")) {
            valid = false;
            AppUtils.showToast(Pay2NewDMTAddBeneficiary.this, getResources().getString(R.string.please_enter_ifsc_code));
        } else {
            // The IFSC field is non-empty at this point, so only the length still needs checking.
            // The input filter already keeps it at 11 characters or fewer.
            if (FormUtils.getLength(ifscField) < 11) {
                valid = false;
                AppUtils.showToast(Pay2NewDMTAddBeneficiary.this, getResources().getString(R.string.please_enter_valid_ifsc_code));
            }
        }

        if (valid) {
            {
                // requestType is switched to verify before sending, so the reply is read by the
                // verification branch of onResult.
                requestType = REQUEST_VERIFY;
                new ServerRequest(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTAddBeneficiary.this, ApiUrls.ACCOUNT_VERIFY_URL, new HashMap<>(), Pay2NewDMTAddBeneficiary.this, true).b();
            }
        }
    }

    /**
     * Fields are checked in order: first name, last name, bank text, bank match, account number,
     * IFSC, IFSC length. Only the first failing field gets an error and the focus. The request is
     * sent only when every check passes.
     */
    public void onAddClick(View view) {
        Boolean valid = true;

        if (FormUtils.textEquals(firstNameField, "")) {
            valid = false;
            firstNameField.setError(getResources().getString(R.string.please_enter_first_name));
            firstNameField.requestFocus();
        } else {
            if (FormUtils.textEquals(lastNameField, "")) {
                valid = false;
                lastNameField.setError(getResources().getString(R.string.please_enter_last_name));
                lastNameField.requestFocus();
            } else {
                if (bankField.getText().toString().trim().equals("")) {
                    valid = false;
                    bankField.setError(getResources().getString(R.string.please_enter_bank));
                    bankField.requestFocus();
                } else {
                    String bankName = bankField.getText().toString().trim();
                    // Until the bank-list reply started in onCreate has filled banks, no bank
                    // name matches.
                    ArrayList<BankInfo> allBanks = banks != null ? banks : new ArrayList<>();
                    Boolean vBank = false;
                    // The loop does not stop at a match, so if two loaded banks share a name, the
                    // id of the later one ends up in bankIdView.
                    for (int i = 0; i < allBanks.size(); i++) {
                        // The typed name must equal a loaded bank name exactly once both are
                        // trimmed. The match is case-sensitive, so a partial name fails. The
                        // matching bank's id is the one that is sent.
                        if (allBanks.get(i).name.trim().equals(bankName)) {
                            vBank = true;
                            bankIdView.setText(allBanks.get(i).bankId);
                        }
                    }

                    // Account and IFSC are checked only after the bank name has matched; an
                    // unmatched name reports an invalid bank instead.
                    if (vBank) {
                        if (FormUtils.textEquals(accountNumberField, "")) {
                            valid = false;
                            accountNumberField.setError(getResources().getString(R.string.please_enter_account_number));
                            accountNumberField.requestFocus();
                        } else {
                            if (FormUtils.textEquals(ifscField, "")) {
                                valid = false;
                                ifscField.setError(getResources().getString(R.string.please_enter_ifsc_code));
                                ifscField.requestFocus();
                            } else {
                                if (FormUtils.getLength(ifscField) < 11) {
                                    valid = false;
                                    ifscField.setError(getResources().getString(R.string.please_enter_valid_ifsc_code));
                                    ifscField.requestFocus();
                                }
                            }
                        }
                    } else {
                        valid = false;
                        bankField.setError(getResources().getString(R.string.please_enter_valid_bank));
                        bankField.requestFocus();
                    }
                }
            }
        }

        if (valid) {
            HashMap<String, String> params = new HashMap<>();
            // mobileNumber comes from the MobileNumber extra read in onCreate. It is sent
            // encrypted, as is the bank id below.
            params.put("remitterMobile", AppUtils.encrypt(mobileNumber));
            FormUtils.putField(firstNameField, params, "firstName");
            FormUtils.putField(lastNameField, params, "lastName");
            FormUtils.putField(accountNumberField, params, "accountNumber");
            FormUtils.putField(ifscField, params, "ifsc");
            // bankId comes from bankIdView's text, which the match above has set.
            params.put("bankId", AppUtils.encrypt(bankIdView.getText().toString().trim()));

            // Setting REQUEST_ADD makes onResult take the add branch, which either finishes the
            // screen, opens OTP verification or shows the message.
            requestType = REQUEST_ADD;
            new ServerRequest(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTAddBeneficiary.this, ApiUrls.ADD_BENEFICIARY_URL, params, Pay2NewDMTAddBeneficiary.this, true).b();
        }
    }

    @Override
    public final void showAccountDialog(String accountHolderName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Pay2NewDMTAddBeneficiary.this);
        builder.setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.pay2new_verify_account_dialog, null);

        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        TextView tvAccountHolderName = dialogView.findViewById(R.id.tvAccountHolderName);
        TextView tvBank = dialogView.findViewById(R.id.tvBank);
        TextView tvIFSCCode = dialogView.findViewById(R.id.tvIFSCCode);
        TextView tvAccountNumber = dialogView.findViewById(R.id.tvAccountNumber);
        Button btnOK = dialogView.findViewById(R.id.btnOK);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);

        tvAccountHolderName.setText(accountHolderName);
        tvBank.setText(bankField.getText().toString().trim());
        tvIFSCCode.setText(ifscField.getText().toString().trim());
        tvAccountNumber.setText(accountNumberField.getText().toString().trim());

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        dialog.show();

        // The listeners are attached after show(). OK and Cancel both use DismissClickListener,
        // told apart by the flags 0 and 1.
        btnOK.setOnClickListener(new DismissClickListener(dialog, 0));
        btnCancel.setOnClickListener(new DismissClickListener(dialog, 1));

        ViewHelper.setupButton(btnOK);
    }

    @Override
    protected void onDestroy() {
        // Both fields are set only by startLocationUpdates, so updates are removed only if
        // location tracking was started.
        if (fusedLocationClient != null && locationHelper != null) {
            fusedLocationClient.removeLocationUpdates(locationHelper);
        }
        super.onDestroy();
    }

    /**
     * Creates the location client and the update callback, asks for high-accuracy updates every 10
     * seconds (at most every 5), and checks whether the device's location settings meet that
     * request. Passing the activity to addOnSuccessListener and addOnFailureListener ties both
     * listeners to this activity's lifecycle.
     */
    public final void startLocationUpdates() {
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);

        locationHelper = new LocationUpdateCallback(this, 8);

        // Create location request
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Check if location settings are satisfied
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(this, new ConfirmationData(this, locationRequest, 22))
                .addOnFailureListener(this, new AddBeneficiaryHandler(this));
    }

    public final void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled and offers only the enable-location button. Location
        // therefore has to be enabled before verification can continue. show() is wrapped in try
        // so that a failure to display is only logged.
        builder.setCancelable(false);
        builder.setTitle(R.string.please_enable_location);
        builder.setMessage(R.string.location_is_required_for_this_transaction);
        builder.setNeutralButton(R.string.enable_location, new EnableLocationClickListener(this, 10));
        Dialog dialog = builder.create();

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 101, a granted first permission starts location updates. A denial, or
        // an empty result array, brings the location dialog back.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                showLocationDialog();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 with RESULT_OK starts location updates, while RESULT_CANCELED shows the dialog
        // again. Code 1234 with OK means OTP verification of the new beneficiary succeeded, so the
        // screen closes with RESULT_OK, just as a direct status "1" would.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                startLocationUpdates();
            } else if (resultCode == RESULT_CANCELED) {
                showLocationDialog();
            }
        } else if (requestCode == 1234 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTBeneficiaries.class));
            finish();
        }
    }
}
