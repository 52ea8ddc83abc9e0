/*
 * Drives a money-transfer screen for one beneficiary passed in through the launching intent: it
 * shows the beneficiary's bank details, lets the user pick IMPS, NEFT or RTGS and an amount,
 * fetches charges, and submits the transfer. Each server call goes through ServerRequest after
 * requestType is set, and the shared onResult(String, boolean) callback uses that field to decide
 * whether the response holds charges, a transfer outcome or a verification result. Transfer and
 * verification are blocked while latitude and longitude both still hold their 0.0 start values, so
 * onCreate begins the permission check that leads to startLocationUpdates. A successful or pending
 * transfer opens Pay2NewDMTReceipt with the transaction details and closes this screen.
 */
package com.fennotro.banking.dmt.pay2new;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.c_2;
import androidx.appcompat.widget.ServerRequest;
import androidx.biometric.EnableLocationClickListener;


import app.tasks.ApiCallTask;
import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;

import com.asfinpe.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.textfield.TextInputEditText;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.FormUtils;
import app.listeners2.LocationUpdateCallback;
import app.listeners2.TextWatcherHandler;

import org.json.JSONObject;

import actions.DismissClickListener;

import app.listeners3.DialogClickListener;
import app.listeners3.DmtRemitterHandler;
import app.listeners3.PinPromptHandler;

import app.callbacks.AccountDialogCallback;
import banking.BeneficiaryItem;

import app.dialogs.ConfirmDialog;

import androidx.core.content.ContextCompat;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.StringCallback2;

import app.permissions.PermissionHelper;

import app.ui.ViewHelper;

import app.buttons.DialogButton;

import app.alignment.AlignmentType;

public class Pay2NewDMT extends AppCompatActivity implements BooleanCallback, StringCallback2, AccountDialogCallback {

    public static final int NO_CODE = 0;
    /**
     * Set just before each ServerRequest and read in onResult(String, boolean) to pick how the
     * response is parsed; while it stays NO_CODE, none of the branches there runs.
     */
    public Integer requestType = NO_CODE;
    /**
     * These codes are matched with compareTo on the boxed Integer values, so TRANSFER_TYPE,
     * CHARGES_TYPE and VERIFY_TYPE must stay distinct from each other and from NO_CODE.
     */
    public final Integer TRANSFER_TYPE = 1;
    public final Integer CHARGES_TYPE = 2;
    public final Integer VERIFY_TYPE = 3;

    public TextInputEditText beneficiaryBankInput, beneficiaryNameInput, accountNumberInput, ifscInput, amountInput;
    public AutoCompleteTextView modeInput;
    public Button viewChargesButton, transferButton;
    public RoundRectView chargesLayout;
    public LinearLayout amountLayout, verificationLayout;
    public TextView amountText, chargesText, commissionText;
    /**
     * Filled from the "Beneficiary" intent extra in onCreate; its id, name, account number, bank
     * and IFSC are all sent with the transfer.
     */
    public BeneficiaryItem beneficiary;

    /**
     * Remitter mobile from the "MobileNumber" extra, sent as remitterMobile in the transfer
     * request.
     */
    public String mobileNumber;

    /**
     * Both location fields are assigned only in startLocationUpdates; onDestroy uses them to
     * remove the updates and skips that while either is still null.
     */
    public FusedLocationProviderClient fusedLocationClient;
    public LocationUpdateCallback locationCallback;
    /**
     * Both start at 0.0, which the transfer and verification checks treat as no location yet; the
     * values are sent as strings such as "0.0" or "28.61" with the transfer.
     */
    public Double longitude = 0.0, latitude = 0.0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmt);

        getSupportActionBar().setTitle(R.string.dmt);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        beneficiaryBankInput = findViewById(R.id.txtBeneficiaryBank);
        beneficiaryNameInput = findViewById(R.id.txtBeneficiaryName);
        accountNumberInput = findViewById(R.id.txtAccountNumber);
        ifscInput = findViewById(R.id.txtIFSCCode);
        amountInput = findViewById(R.id.txtAmount);
        viewChargesButton = findViewById(R.id.btnViewCharges);
        chargesLayout = findViewById(R.id.chargesLayout);
        chargesText = findViewById(R.id.tvCharges);
        amountText = findViewById(R.id.tvAmount);
        modeInput = findViewById(R.id.txtMode);
        transferButton = findViewById(R.id.btnTransfer);
        commissionText = findViewById(R.id.tvCommission);
        amountLayout = findViewById(R.id.amount_layout);
        verificationLayout = findViewById(R.id.verification_layout);
        LinearLayout yourEarningLayout = findViewById(R.id.yourEarningLayout);
        TextView tvAmountLabel = findViewById(R.id.tvAmountLabel);
        TextView tvCCFLabel = findViewById(R.id.tvCCFLabel);

        Intent intent = getIntent();
        // The mode list is only attached when both extras are present; the three strings added
        // here are sent as they are under mode or transferMode.
        if (intent.hasExtra("Beneficiary") && intent.hasExtra("MobileNumber")) {
            beneficiary = (BeneficiaryItem) intent.getSerializableExtra("Beneficiary");
            beneficiaryBankInput.setText(beneficiary.bankName);
            beneficiaryNameInput.setText(beneficiary.name);
            accountNumberInput.setText(beneficiary.accountNumber);
            ifscInput.setText(beneficiary.ifscCode);
            mobileNumber = intent.getStringExtra("MobileNumber");
            ArrayList<String> paymentModesList = new ArrayList<>();
            paymentModesList.add("IMPS");
            paymentModesList.add("NEFT");
            paymentModesList.add("RTGS");
            ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(this, R.layout.list_item, R.id.txt, paymentModesList);
            modeInput.setAdapter(modeAdapter);
        }

        modeInput.setOnClickListener(new c_2(this, 10));
        amountInput.addTextChangedListener(new TextWatcherHandler(this, 2));
        ViewHelper.applyEffect(transferButton, viewChargesButton);
        // Starts the location flow at creation so a fix can arrive before the user reaches the
        // transfer step.
        checkLocationPermission();
    }

    /**
     * Validates the amount first, then the mode, and requests charges for them; the reply is
     * handled by the CHARGES_TYPE branch of onResult(String, boolean).
     */
    public void onViewChargesClick(View v) {
        BigDecimal enteredAmount;
        // Empty or non-numeric text makes the BigDecimal constructor throw, and the catch turns it
        // into zero, so it fails the amount check below instead of crashing.
        try {
            enteredAmount = new BigDecimal(amountInput.getText().toString().trim());
        } catch (Exception e) {
            enteredAmount = BigDecimal.ZERO;
        }

        boolean valid;
        // compareTo returning less than 1 means the amount is zero or negative: "0", "-5" and
        // "abc" all fail here, while "0.01" passes.
        if (enteredAmount.compareTo(BigDecimal.ZERO) < 1) {
            valid = false;
            amountInput.setError(getResources().getString(R.string.please_enter_amount));
            amountInput.requestFocus();
        } else if (modeInput.getText().toString().trim().equals("")) {
            valid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_select_mode));
        } else {
            valid = true;
        }

        if (valid) {
            requestType = CHARGES_TYPE;
            HashMap<String, String> chargesParams = new HashMap<>();
            FormUtils.putText(amountInput, chargesParams, "amount");
            chargesParams.put("mode", AppUtils.encrypt(modeInput.getText().toString().trim()));
            new ServerRequest(this, this, ApiUrls.CHARGES_URL, chargesParams, this, true).b();
        }
    }

    /**
     * Parses the amount the same way as onViewChargesClick but checks location first, then mode,
     * then amount, and only opens a confirmation dialog; the request itself is built later in
     * onResult(String).
     */
    public void onTransferClick(View v) {
        BigDecimal enteredAmount;
        try {
            enteredAmount = new BigDecimal(amountInput.getText().toString().trim());
        } catch (Exception e) {
            enteredAmount = BigDecimal.ZERO;
        }

        boolean valid;
        // Both coordinates still zero means no location fix yet
        if (longitude.compareTo(0.0) == 0 && latitude.compareTo(0.0) == 0) {
            valid = false;
            showLocationRequiredDialog();
        } else if (modeInput.getText().toString().trim().equals("")) {
            valid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_select_mode));
        } else if (enteredAmount.compareTo(BigDecimal.ZERO) < 1) {
            valid = false;
            amountInput.setError(getResources().getString(R.string.please_enter_amount));
            amountInput.requestFocus();
        } else {
            valid = true;
        }

        if (valid) {
            ConfirmationData confirmationData = new ConfirmationData(25, getResources().getString(R.string.dmt), AlignmentType.CENTER);
            DialogMessage dialogMessage = new DialogMessage(getResources().getString(R.string.are_you_sure_you_want_to_transfer));
            // The yes button is wired to PinPromptHandler with argument 1 and the no button to
            // DismissClickListener.
            DialogButton yesButton = new DialogButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new PinPromptHandler(this, 1), 2);
            DialogButton noButton = new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new DismissClickListener(), 2);
            new ConfirmDialog(this, confirmationData, dialogMessage, false, yesButton, noButton, -111).show();
        }
    }

    @Override
    public final void onResult(String inputResult) {
        HashMap<String, String> transferParams = new HashMap<>();
        transferParams.put("remitterMobile", AppUtils.encrypt(mobileNumber));
        transferParams.put("beneficiaryId", AppUtils.encrypt(beneficiary.beneficiaryId));
        transferParams.put("transferMode", AppUtils.encrypt(modeInput.getText().toString().trim()));
        FormUtils.putText(amountInput, transferParams, "amount");
        transferParams.put("latitude", AppUtils.encrypt(latitude.toString()));
        transferParams.put("longitude", AppUtils.encrypt(longitude.toString()));
        transferParams.put("ip", AppUtils.encrypt(inputResult));
        transferParams.put("bene_name", AppUtils.encrypt(beneficiary.name));
        transferParams.put("account_number", AppUtils.encrypt(beneficiary.accountNumber));
        transferParams.put("bank", AppUtils.encrypt(beneficiary.bankName));
        transferParams.put("ifsc", AppUtils.encrypt(beneficiary.ifscCode));
        requestType = TRANSFER_TYPE;
        new ServerRequest(this, this, ApiUrls.TRANSFER_URL, transferParams, this, true).b();
    }

    @Override
    public final void onResult(String result, boolean isStatus) {
        if (!isStatus) {
            if (requestType.compareTo(CHARGES_TYPE) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Charges arrive as strings under charges.ccf and charges.commission; either
                    // one that fails to parse is shown as 0.00.
                    if (jsonObject.getString("status").equals("1")) {
                        JSONObject charges = jsonObject.getJSONObject("charges");
                        String commission = charges.getString("commission");
                        String ccf = charges.getString("ccf");
                        BigDecimal amount;
                        try {
                            amount = new BigDecimal(amountInput.getText().toString().trim());
                        } catch (Exception e) {
                            amount = BigDecimal.ZERO;
                        }
                        BigDecimal chargeAmount;
                        try {
                            chargeAmount = new BigDecimal(ccf);
                        } catch (Exception e) {
                            chargeAmount = BigDecimal.ZERO;
                        }
                        chargesText.setText(chargeAmount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                        // Worked example: amount "1000" and ccf "10.5" show charges 10.50 and
                        // total 1010.50; with HALF_UP a value of 2.345 is shown as 2.35.
                        amount = amount.add(chargeAmount);
                        amountText.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                        BigDecimal commissionAmount;
                        try {
                            commissionAmount = new BigDecimal(commission);
                        } catch (Exception e) {
                            commissionAmount = BigDecimal.ZERO;
                        }
                        commissionText.setText(commissionAmount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                        // Swapping the buttons means charges must be fetched before the transfer
                        // button becomes visible.
                        viewChargesButton.setVisibility(View.GONE);
                        chargesLayout.setVisibility(View.VISIBLE);
                        transferButton.setVisibility(View.VISIBLE);
                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestType.compareTo(TRANSFER_TYPE) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // "1" is success, "3" is pending
                    if (status.equals("1") || status.equals("3")) {
                        AppUtils.showToast(this, message);
                        // txn_id and bank_reference are read with getString, so a success or
                        // pending reply lacking either throws into the catch and no receipt opens.
                        String requestId = jsonObject.getString("txn_id");
                        String rrn = jsonObject.getString("bank_reference");
                        Intent intent = new Intent(this, Pay2NewDMTReceipt.class);
                        intent.putExtra("BeneficiaryName", beneficiaryNameInput.getText().toString().trim());
                        intent.putExtra("AccountNumber", accountNumberInput.getText().toString().trim());
                        intent.putExtra("Bank", beneficiary.bankName);
                        intent.putExtra("IFSCode", ifscInput.getText().toString().trim());
                        intent.putExtra("Mode", modeInput.getText().toString().trim());
                        intent.putExtra("Amount", amountInput.getText().toString().trim());
                        intent.putExtra("ReferenceNumber", rrn);
                        intent.putExtra("RequestID", requestId);
                        intent.putExtra("Message", message);
                        // CCF comes from the charges text last shown by the charges branch, not
                        // from this response.
                        intent.putExtra("CCF", chargesText.getText().toString().trim());
                        intent.putExtra("Status", status.equals("1") ? getResources().getString(R.string.success) : getResources().getString(R.string.pending));
                        startActivity(intent);
                        // finish removes this form from the back stack once the receipt has been
                        // started.
                        finish();
                    } else {
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestType.compareTo(VERIFY_TYPE) == 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("status").equals("1")) {
                        // The commission_surcharge string is inserted into the
                        // account_verification_msg resource; yes goes to DmtRemitterHandler and no
                        // to PinPromptHandler with argument 0.
                        String commissionSurcharge = object.getJSONObject("data").getString("commission_surcharge");
                        String message = getResources().getString(R.string.account_verification_msg, commissionSurcharge);
                        ConfirmationData confirmationData = new ConfirmationData(25, getResources().getString(R.string.account_verification), AlignmentType.CENTER);
                        DialogMessage dialogMessage = new DialogMessage(message);
                        DialogButton yesButton = new DialogButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new DmtRemitterHandler(this), 2);
                        DialogButton noButton = new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new PinPromptHandler(this, 0), 2);
                        new ConfirmDialog(this, confirmationData, dialogMessage, false, yesButton, noButton, -111).show();
                    } else {
                        String message = object.getString("message");
                        AppUtils.showToast(this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks location, then account number, then IFSC before sending a verification request
     * handled by the VERIFY_TYPE branch. The IFSC must be at least 11 characters, so "ABCD0123456"
     * passes and a 10-character code shows the invalid-IFSC toast.
     */
    public void onNoClick(View view) {
        boolean valid;
        if (longitude.compareTo(0.0) == 0 && latitude.compareTo(0.0) == 0) {
            valid = false;
            showLocationRequiredDialog();
        } else if (FormUtils.textEquals(accountNumberInput, "")) {
            valid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_account_number));
        } else if (FormUtils.textEquals(ifscInput, "")) {
            valid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_ifsc_code));
        } else if (FormUtils.textLength(ifscInput) >= 11) {
            valid = true;
        } else {
            valid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_ifsc_code));
        }

        if (valid) {
            requestType = VERIFY_TYPE;
            HashMap<String, String> verifyParams = new HashMap<>();
            new ServerRequest(this, this, ApiUrls.VERIFY_URL, verifyParams, this, true).b();
        }
    }

    /**
     * Switches from the verification panel to the amount panel without any server call.
     */
    public void onYesClick(View view) {
        verificationLayout.setVisibility(View.GONE);
        amountLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showAccountDialog(String accountHolderName) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.pay2new_verify_account_dialog, null);
        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        TextView tvAccountHolderName = dialogView.findViewById(R.id.tvAccountHolderName);
        TextView tvBank = dialogView.findViewById(R.id.tvBank);
        TextView tvIFSCCode = dialogView.findViewById(R.id.tvIFSCCode);
        TextView tvAccountNumber = dialogView.findViewById(R.id.tvAccountNumber);
        Button btnOK = dialogView.findViewById(R.id.btnOK);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);

        tvAccountHolderName.setText(accountHolderName);
        tvBank.setText(beneficiaryBankInput.getText().toString().trim());
        tvIFSCCode.setText(ifscInput.getText().toString().trim());
        tvAccountNumber.setText(accountNumberInput.getText().toString().trim());

        alertDialog.setView(dialogView);
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        // Listeners are attached after show with the created dialog; OK gets argument 0 and Cancel
        // argument 1 on the same DialogClickListener type, and only OK gets the view effect.
        btnOK.setOnClickListener(new DialogClickListener(this, dialog, 0));
        btnCancel.setOnClickListener(new DialogClickListener(this, dialog, 1));
        ViewHelper.applyEffect(btnOK);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button, which finishes this activity since it does
        // not override onBackPressed.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Starts location updates at once when fine location is granted; otherwise it requests the
     * permission with code 101, whose answer arrives in onRequestPermissionsResult and leads
     * either to startLocationUpdates or to the location-required dialog.
     */
    public final void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (PermissionHelper.shouldShowRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            } else {
                PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            }
        } else {
            startLocationUpdates();
        }
    }

    @Override
    protected void onDestroy() {
        // Both fields are only set by startLocationUpdates, so the null check covers a denied
        // permission where updates never started.
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    /**
     * Asks for high-accuracy updates every 10000 ms, accepting them as often as every 5000 ms,
     * after checking the device location settings against that request. The success listener
     * receives the request itself, and failure goes to DmtRemitterHandler.
     */
    public final void startLocationUpdates() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        // Kept in a field so onDestroy can pass the same instance to removeLocationUpdates.
        locationCallback = new LocationUpdateCallback(this, 7);

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);

        settingsClient.checkLocationSettings(builder.build())
                .addOnSuccessListener(this, new DialogMessage(this, locationRequest, 21))
                .addOnFailureListener(this, new DmtRemitterHandler(this));
    }

    /**
     * Non-cancelable, so the enable-location button is the only way out; show is wrapped because
     * it throws when the activity window is no longer valid, and such an exception is only
     * printed.
     */
    public final void showLocationRequiredDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.please_enable_location);
        dialog.setMessage(R.string.location_is_required_for_this_transaction);
        dialog.setNeutralButton(R.string.enable_location, new EnableLocationClickListener(this, 9));
        AlertDialog alertDialog = dialog.create();
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9874 && resultCode == RESULT_OK && data != null) {
            // getBooleanExtra returns false when Status is absent, so a missing extra stops the
            // flow.
            Boolean isStatus = data.getBooleanExtra("Status", false);
            if (isStatus) {
                new ApiCallTask(this, this, this, 25, 0).execute();
            }
        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                startLocationUpdates();
            } else if (resultCode == RESULT_CANCELED) {
                showLocationRequiredDialog();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // An empty grantResults, which Android delivers when the request is interrupted, is
            // treated as a denial and shows the location-required dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                showLocationRequiredDialog();
            }
        }
    }
}
