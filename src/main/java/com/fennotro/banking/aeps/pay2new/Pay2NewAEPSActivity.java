/*
 * Runs one AEPS transaction screen from form input to result. onCreate reads the service type from
 * the launching intent, requests the bank list and starts location permission and updates. A
 * capture click validates the form, then asks the chosen RD service app for device info (request
 * 0) and a fingerprint capture (request 1). The parsed PID data starts ApiCallTask, whose
 * onResult(ip) encrypts the form and biometric fields and posts the transaction. Both server
 * replies arrive in onResult(response, error), where the shared requestType and serviceType fields
 * choose between filling the bank chips, showing a result dialog or opening the mini-statement
 * screen.
 */
package com.fennotro.banking.aeps.pay2new;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.biometric.EnableLocationClickListener;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.tasks.ApiCallTask;
import app.dialog.DialogMessage;

import com.asfinpe.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import app.handlers.MultiActionClickListener;
import app.handlers2.ActionCallback;
import app.banking.listeners.AmountChipCheckListener;
import app.banking.listeners.BankChipCheckListener;
import app.banking.listeners.BankChipClickListener;
import app.banking.listeners.BankChipSelectionListener;
import app.banking.listeners.DialogCloseClickListener;
import app.banking.listeners.DismissAndFinishClickListener;
import app.banking.models.AepsServiceType;
import app.banking.models.BankInfo;
import app.banking.models.PidData;
import app.banking.models.StatementEntry;
import app.banking.models.StatementGroup;
import app.ui.ViewHelper;
import app.listeners2.DrawableTouchListener;
import app.listeners2.FormUtils;
import app.listeners2.LocationUpdateCallback;
import app.misc.StringCallback2;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.ui.RdServiceClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AEPS screen for one service chosen by the "AEPSService" extra. It collects bank, Aadhaar, mobile
 * and optional amount, captures a fingerprint through an RD service app, then posts the encrypted
 * transaction. Bank-list and transaction replies both come back through onResult.
 */
public class Pay2NewAEPSActivity extends AppCompatActivity implements BooleanCallback, StringCallback2 {

    /**
     * Holds the bank text the user typed or picked. The capture click checks its trimmed text
     * against bankList again, and the same trimmed text is sent as the bank parameter and shown in
     * every result dialog.
     */
    public EditText bankInput;
    public EditText mobileInput;
    public EditText aadhaarInput;
    /**
     * Gets its look from ViewHelper.applyStyle in onCreate.
     */
    public Button captureButton;
    /**
     * Hidden in onCreate for balance enquiry and mini statement. The amount is read and checked
     * only for cash withdrawal and Aadhaar pay, so its contents do not matter for the other two
     * services.
     */
    public LinearLayout amountLayout;
    public EditText amountInput;
    /**
     * The checked chip's id picks the RD service package through getDevicePackage. It is read when
     * the info request starts and again when the capture request starts, so both intents go to the
     * same app only while the same chip stays checked.
     */
    public ChipGroup deviceChipGroup;
    public ChipGroup amountChipGroup;
    public ChipGroup bankChipGroup;
    public ImageView iciciLogo, axisLogo;

    /**
     * Every bank from the last bank-list reply. That branch swaps in a fresh list before parsing,
     * so a failed or non-"1" reply leaves it empty, and every typed bank name then fails the
     * capture-time match.
     */
    public ArrayList<BankInfo> bankList;
    /**
     * The entries of bankList whose names match one of three fixed names, ignoring case. Each one
     * becomes a chip in bankChipGroup.
     */
    public ArrayList<BankInfo> featuredBanks;
    /**
     * Can be set from the "instant_pay_bank" launch extra, from a result with request code 3333,
     * or by the name match in onCaptureFingerprintClick. Its iin is sent as bankiin, and it is
     * passed on to the statement screen.
     */
    public BankInfo selectedBank = null;

    /**
     * Starting value of both requestType and serviceType. While requestType still holds 0, a reply
     * matches neither bankListRequest (1) nor transactionRequest (2), so onResult ignores it.
     */
    public static final int NO_REQUEST = 0;
    public final Integer bankListRequest = 1;
    public final Integer transactionRequest = 2;

    /**
     * Chooses which branch of onResult handles the next reply. It holds bankListRequest or
     * transactionRequest and is overwritten on every new request.
     */
    public Integer requestType = NO_REQUEST;
    /**
     * Set from the "AEPSService" extra and compared with the AepsServiceType constants. It picks
     * the title, whether an amount is required, the operator_code sent, and how the transaction
     * reply is parsed.
     */
    public Integer serviceType = NO_REQUEST;

    /**
     * Stays null until the capture reply (request code 1) is parsed. onResult(ip) does nothing
     * while it is null.
     */
    public PidData pidData;
    /**
     * Device info from the info reply (request code 0). It is handed to parseCaptureResponse with
     * the capture reply. When it is null, no capture intent is started.
     */
    public ServerRequest captureInfo;

    ///////////// GPS /////////////
    public Double latitude = 0.0, longitude = 0.0;
    /**
     * Created in startLocationUpdates. onDestroy uses it together with locationCallback to stop
     * the updates.
     */
    public FusedLocationProviderClient fusedLocationClient;
    public LocationUpdateCallback locationCallback;

    /**
     * Code 101 used by requestLocationPermission and matched again in onRequestPermissionsResult.
     */
    public final Integer locationPermissionRequestCode = 101;

    /**
     * Shows a non-cancelable dialog with the server message, so btnOK is the only way to close it.
     * The OK button's MultiActionClickListener gets the dialog and the login flag, which the
     * callers set to true only when login_status is "2". If show() throws, the error is printed
     * and the listener is still attached.
     */
    @SuppressLint("InflateParams")
    public final void showErrorDialog(String message, Boolean login) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Pay2NewAEPSActivity.this);

        // The parent is null because the builder attaches the view itself; this is why the
        // InflateParams lint warning is suppressed.
        View dialogView = LayoutInflater.from(Pay2NewAEPSActivity.this).inflate(R.layout.error_dialog, null);
        TextView errorMessage = (TextView) dialogView.findViewById(R.id.tvMessage);
        Button btnOK = (Button) dialogView.findViewById(R.id.btnOK);
        errorMessage.setText(message);

        builder.setCancelable(false);
        builder.setView(dialogView);
        final Dialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }

        btnOK.setOnClickListener(new MultiActionClickListener(Pay2NewAEPSActivity.this, dialog, login, 1));
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, setting an error message
     * and focus on that field. The order is: location, bank picked, bank name matches, Aadhaar
     * present, Aadhaar length 12, mobile present, mobile length 10 and AppUtils.isValidMobile,
     * positive amount for withdrawal or Aadhaar pay, and a checked device chip. Only when every
     * check passes does it send the RD info request or open the store page.
     */
    @SuppressLint("NonConstantResourceId")
    public void onCaptureFingerprintClick(View view) {
        // Stays false on every failure path, including missing location, so nothing after the
        // checks runs.
        Boolean isValid = false;
        Double amount = 0.0;

        ////////////////// GPS //////////////////
        if(longitude.compareTo(0.0) == 0 && latitude.compareTo(0.0) == 0){
            showEnableLocationDialog();

        } else {

            // Blank or non-numeric text throws NumberFormatException and becomes 0.0. For example,
            // "" or "abc" gives 0.0, which then fails the amount check for the two services that
            // need one.
            try {
                amount = Double.parseDouble(amountInput.getText().toString().trim());
            } catch (Exception e){
                amount = 0.0;
            }
            // Null means no bank came from the launch extra, the picker result or an earlier
            // match.
            if (selectedBank == null) {
                bankInput.setError(getResources().getString(R.string.please_enter_bank));
                bankInput.requestFocus();

            } else {
                String bank = bankInput.getText().toString().trim();
                Boolean bankValid = false;
                // The loop does not break, so if two downloaded names match the typed text, the
                // later entry becomes selectedBank. If the text differs from a name only in case,
                // for example "sbi" against "SBI", there is no match.
                for(int i = 0; i < bankList.size(); i++) {
                    // The typed text must equal a downloaded bank name exactly after trimming,
                    // even when selectedBank is already set. The matching bank becomes the one
                    // that is sent.
                    if(bankList.get(i).name.trim().equals(bank)) {
                        bankValid = true;
                        selectedBank = bankList.get(i);
                    }
                }
                if(!bankValid) {
                    bankInput.setError(getResources().getString(R.string.please_enter_valid_bank));
                    bankInput.requestFocus();

                } else if (FormUtils.textEquals(aadhaarInput, "")) {
                    aadhaarInput.setError(getResources().getString(R.string.please_enter_aadhar_number));
                    aadhaarInput.requestFocus();

                } else if (aadhaarInput.getText().toString().trim().length() != 12) {
                    aadhaarInput.setError(getResources().getString(R.string.please_enter_valid_aadhar_number));
                    aadhaarInput.requestFocus();

                } else if (FormUtils.textEquals(mobileInput, "")) {
                    mobileInput.setError(getResources().getString(R.string.please_enter_customer_mobile_number));
                    mobileInput.requestFocus();

                } else if (mobileInput.getText().toString().trim().length() != 10 || !AppUtils.isValidMobile(mobileInput.getText().toString().trim())) {
                    mobileInput.setError(getResources().getString(R.string.please_enter_valid_customer_mobile_number));
                    mobileInput.requestFocus();

                } else if ((serviceType.compareTo(AepsServiceType.CASH_WITHDRAWAL) == 0 || serviceType.compareTo(AepsServiceType.AADHAAR_PAY) == 0) && amount.compareTo(0.0) <= 0) {
                    amountInput.setError(getResources().getString(R.string.please_enter_amount));
                    amountInput.requestFocus();

                } else if (deviceChipGroup.getCheckedChipId() == -1) {
                    AppUtils.showToast(Pay2NewAEPSActivity.this, getResources().getString(R.string.please_select_device));

                } else {
                    isValid = true;
                }
            }
        }

        if (isValid) {
            // getDevicePackage returns an empty string for an id it does not know.
            String packageName = getDevicePackage(deviceChipGroup.getCheckedChipId());
            if (AppUtils.isPackageInstalled(Pay2NewAEPSActivity.this, packageName)) {
                try {
                    // An implicit intent with the RD service INFO action, limited to the chosen
                    // package. Its reply comes back to onActivityResult with request code 0, which
                    // starts the capture.
                    Intent intent = new Intent();
                    intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                    intent.setPackage(packageName);
                    startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    AppUtils.showToast(Pay2NewAEPSActivity.this, getResources().getString(R.string.no_application_found_to_perform_this_action));
                }
            } else {
                // The RD service app for the chosen device is not installed, so its store page is
                // opened instead.
                openPlayStore(packageName);
            }
        }
    }

    /**
     * Handles results in two chains. The first, inside a try that only prints errors, covers the
     * RD flow: code 0 brings device info and starts the capture, and code 1 brings the capture and
     * starts ApiCallTask. The second chain handles an Aadhaar number from the scanner (3), a
     * picked bank (3333) and the location settings outcome (100), each only when the result is OK
     * except for 100.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 0) {
                // Device info received; start the fingerprint capture
                captureInfo = RdServiceClient.getDeviceInfo(Pay2NewAEPSActivity.this, data);
                if (captureInfo != null) {
                    // These static RdServiceClient settings are assigned first, and then
                    // buildPidOptions is called.
                    RdServiceClient.fingerprintCount = "1";
                    RdServiceClient.fingerprintType = "0";
                    RdServiceClient.format = "0";
                    RdServiceClient.poshValue = "1";
                    RdServiceClient.timeout = "15000";
                    RdServiceClient.wadh = "";
                    RdServiceClient.env = "P";

                    RdServiceClient.buildPidOptions();
                    // Sent to the same package as the info request, read again from the checked
                    // chip. Its reply returns with request code 1.
                    Intent Intent = new Intent();
                    Intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                    Intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>");
                    Intent.setPackage(getDevicePackage(deviceChipGroup.getCheckedChipId()));
                    startActivityForResult(Intent, 1);
                }
            } else if (requestCode == 1) {
                // Combines the capture reply with the device info saved from request 0.
                pidData = RdServiceClient.parseCaptureResponse(Pay2NewAEPSActivity.this, data, captureInfo);
                // This activity is passed in as both listeners. The transaction is built in
                // onResult(ip), which does nothing unless pidData was set just above.
                new ApiCallTask(Pay2NewAEPSActivity.this, Pay2NewAEPSActivity.this, Pay2NewAEPSActivity.this, 25, 0).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try for every request code. Codes 0 and 1 match nothing here.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Returned by BarcodeScanner, which onRequestPermissionsResult starts with
                    // request code 3 after the 6874 permission is granted.
                    String aadhaarNumber = data.getStringExtra("AadhaarNumber");
                    aadhaarInput.setText(aadhaarNumber);
                }
            }

        } else if (requestCode == 3333) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The "Bank" extra replaces any earlier selection, and its name fills the bank
                    // field.
                    selectedBank = (BankInfo) data.getSerializableExtra("Bank");
                    bankInput.setText(selectedBank.name);
                }
            }
        } else if(requestCode == 100){
            // OK restarts location updates. Cancel shows the enable-location dialog again, so the
            // user keeps being asked until location settings are accepted.
            switch (resultCode) {
                case RESULT_OK:
                    startLocationUpdates();
                    break;

                case RESULT_CANCELED:
                    showEnableLocationDialog();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Called with the device IP once ApiCallTask finishes. It builds the transaction parameters,
     * each passed through AppUtils.encrypt, and posts them to ApiUrls.TRANSACTION. Any exception,
     * including a null PID field, prints the error and shows a generic toast.
     */
    @Override
    public final void onResult(String ip) {
        try {
            if (pidData != null) {
                // The default notification sound plays once the capture data is ready, before the
                // request is built.
                Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notificationSound);
                r.play();

                // US symbols keep the decimal separator a dot on every device locale. Four fixed
                // digits turn 77.2 into "77.2000" and 28.613949 into "28.6139".
                DecimalFormat decimalFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
                decimalFormat.setMinimumFractionDigits(4);
                decimalFormat.setMaximumFractionDigits(4);

                HashMap<String, String> params = new HashMap<>();
                // The amount field is sent only for withdrawal and Aadhaar pay; the other services
                // send "0".
                params.put("amount", AppUtils.encrypt((serviceType.compareTo(AepsServiceType.CASH_WITHDRAWAL) == 0 || serviceType.compareTo(AepsServiceType.AADHAAR_PAY) == 0) ? amountInput.getText().toString().trim() : "0"));
                params.put("bankiin", AppUtils.encrypt(selectedBank.iin));
                params.put("customer_mobile", AppUtils.encrypt(mobileInput.getText().toString().trim()));
                params.put("bank", AppUtils.encrypt(bankInput.getText().toString().trim()));

                ////////////////// GPS /////////////////
                params.put("latitude", AppUtils.encrypt(decimalFormat.format(latitude)));
                params.put("longitude", AppUtils.encrypt(decimalFormat.format(longitude)));

                params.put("ip", AppUtils.encrypt(ip));
                params.put("aadhaar_number", AppUtils.encrypt(aadhaarInput.getText().toString().trim()));

                // If serviceType matches none of the four constants, an encrypted empty operator
                // code is sent.
                String operatorCode = "";
                if (serviceType.compareTo(AepsServiceType.BALANCE_ENQUIRY) == 0) {
                    operatorCode = "BCHECK";
                } else if (serviceType.compareTo(AepsServiceType.MINI_STATEMENT) == 0) {
                    operatorCode = "MSTMT";
                } else if (serviceType.compareTo(AepsServiceType.CASH_WITHDRAWAL) == 0) {
                    operatorCode = "AEPSCWD";
                } else if (serviceType.compareTo(AepsServiceType.AADHAAR_PAY) == 0) {
                    operatorCode = "AEPSPAY";
                }
                params.put("operator_code", AppUtils.encrypt(operatorCode));

                // PID Data
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("dc", pidData.dc);
                jsonObject.put("ci", pidData.ci);
                jsonObject.put("hmac", pidData.hmac);
                jsonObject.put("dpId", pidData.dpId);
                jsonObject.put("mc", pidData.mc);
                jsonObject.put("pidDataType", pidData.pidDataType);
                jsonObject.put("sessionKey", pidData.sessionKey);
                jsonObject.put("mi", pidData.mi);
                jsonObject.put("rdsId", pidData.rdsId);
                jsonObject.put("errCode", pidData.errCode);
                jsonObject.put("errInfo", pidData.errInfo);
                jsonObject.put("fCount", pidData.fCount);
                jsonObject.put("fType", pidData.fType);
                // An empty iCount or pCount is replaced with "0" on pidData itself, so the stored
                // object changes as well as the JSON.
                if(pidData.iCount.equals("")) {
                    pidData.iCount = "0";
                }
                jsonObject.put("iCount", pidData.iCount);

                jsonObject.put("iType", pidData.iType);
                if(pidData.pCount.equals("")) {
                    pidData.pCount = "0";
                }
                jsonObject.put("pCount", pidData.pCount);

                jsonObject.put("pType", pidData.pType);
                jsonObject.put("srno", pidData.srno);
                jsonObject.put("pidData", pidData.pidData);
                jsonObject.put("qScore", pidData.qScore);
                jsonObject.put("nmPoints", pidData.nmPoints);
                jsonObject.put("rdsVer", pidData.rdsVer);

                params.put("biometricData", AppUtils.encrypt(jsonObject.toString()));

                // requestType is one shared slot that routes onResult. It must be set before the
                // request starts, and a later request overwrites it, so only one call may be in
                // flight at a time.
                requestType = transactionRequest;
                // This activity is passed in as the callback, so the reply arrives at
                // onResult(response, error) with requestType already set to transactionRequest.
                ServerRequest request = new ServerRequest(Pay2NewAEPSActivity.this, Pay2NewAEPSActivity.this, ApiUrls.TRANSACTION, params, Pay2NewAEPSActivity.this, true);
                request.b();
            }
        } catch (Exception e){
            e.printStackTrace();
            AppUtils.showToast(Pay2NewAEPSActivity.this, getResources().getString(R.string.something_went_wrong));
        }
    }

    /**
     * Ignores every reply where error is true. Otherwise requestType chooses between the bank list
     * and a transaction, and for a transaction serviceType chooses which reply shape is parsed.
     * Every parse failure is only printed, so a malformed reply leaves the screen unchanged apart
     * from the bank chips.
     */
    @Override
    public final void onResult(String response, boolean error) {
        if (!error) {
            if (requestType.compareTo(bankListRequest) == 0) {
                // Both lists are replaced before parsing. A bad reply or a status other than "1"
                // leaves them empty.
                bankList = new ArrayList<>();
                featuredBanks = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            String bankName = data.getString("name");
                            String iin = data.getString("iin");

                            BankInfo b = new BankInfo(bankName, iin);
                            bankList.add(b);

                            // Featured banks are matched case-insensitively against three fixed
                            // names, and each match is kept in both lists.
                            if (bankName.equalsIgnoreCase("STATE BANK OF INDIA") || bankName.equalsIgnoreCase("ICICI Bank") || bankName.equalsIgnoreCase("AXIS BANK")) {
                                featuredBanks.add(b);
                            }
                        }

                    } else {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(Pay2NewAEPSActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This runs even after a parse failure. Clearing first means a second reply
                // replaces the chips rather than adding duplicates, and an empty featuredBanks
                // leaves the group empty.
                bankChipGroup.removeAllViews();
                for (int i = 0; i < featuredBanks.size(); i++) {
                    Chip chip = (Chip) LayoutInflater.from(Pay2NewAEPSActivity.this).inflate(R.layout.chip_bank_view, null);
                    chip.setText(featuredBanks.get(i).name);
                    bankChipGroup.addView(chip);
                }

            } else if (requestType.compareTo(transactionRequest) == 0) {
                // On status "1" a dialog shows the balance, the bank reference (empty when absent)
                // and the bank text. Both buttons use DismissAndFinishClickListener, with the
                // arguments 0 and 1. Any other status goes to showErrorDialog.
                if (serviceType.compareTo(AepsServiceType.BALANCE_ENQUIRY) == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if (status.equals("1")) {
                            String accountBalance = jsonObject.getString("account_balance");
                            String bankReferenceNumber = "";
                            if (jsonObject.has("bank_reference")) {
                                bankReferenceNumber = jsonObject.getString("bank_reference");
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(Pay2NewAEPSActivity.this);

                            View dialogView = LayoutInflater.from(Pay2NewAEPSActivity.this).inflate(R.layout.pay2new_balance_enquiry_view, null);
                            TextView tvAccountBalance = (TextView) dialogView.findViewById(R.id.tvAccountBalance);
                            Button btnOK = (Button) dialogView.findViewById(R.id.btnOK);
                            Button btnCashWithdrawal = (Button) dialogView.findViewById(R.id.btnCashWithdrawal);
                            TextView tvBank = (TextView) dialogView.findViewById(R.id.tvBank);
                            TextView tvBankReferenceNumber = (TextView) dialogView.findViewById(R.id.tvBankReferenceNumber);
                            tvAccountBalance.setText(accountBalance);
                            tvBankReferenceNumber.setText(bankReferenceNumber);
                            tvBank.setText(bankInput.getText().toString().trim());

                            builder.setCancelable(false);
                            builder.setView(dialogView);
                            final AlertDialog dialog = builder.create();
                            // If the dialog has no window, requireNonNull throws, the outer catch
                            // prints the error, and no dialog is shown.
                            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            try {
                                dialog.show();
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                            btnOK.setOnClickListener(new DismissAndFinishClickListener(Pay2NewAEPSActivity.this, dialog, 0));
                            btnCashWithdrawal.setOnClickListener(new DismissAndFinishClickListener(Pay2NewAEPSActivity.this, dialog, 1));

                        } else {
                            // "message" is required here. If it is missing, getString throws and
                            // the error is only printed, so no dialog appears.
                            String message = jsonObject.getString("message");
                            Boolean login = false;
                            if (jsonObject.has("login_status")) {
                                if (jsonObject.getString("login_status").equals("2")) {
                                    login = true;
                                }
                            }
                            showErrorDialog(message, login);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (serviceType.compareTo(AepsServiceType.MINI_STATEMENT) == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if (status.equals("1")) {
                            String accountBalance = jsonObject.getString("account_balance");
                            String bankReferenceNumber = "";
                            if (jsonObject.has("bank_reference")) {
                                bankReferenceNumber = jsonObject.getString("bank_reference");
                            }

                            // "statement" is required on success. If it is missing, the exception
                            // skips both the grouping and the next screen.
                            JSONArray jsonArray = jsonObject.getJSONArray("statement");
                            ArrayList<StatementGroup> miniStatement = new ArrayList<>();

                            // Group the statement entries by date
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject data = jsonArray.getJSONObject(i);
                                String date = data.getString("date");
                                String transactionType = data.getString("txnType");
                                String amount = data.getString("amount");
                                String narration = data.getString("narration");

                                StatementEntry statementEntry = new StatementEntry(transactionType, amount, narration);

                                Boolean groupExists = false;
                                for (StatementGroup m : miniStatement) {
                                    if (m.date.equals(date)) {
                                        groupExists = true;
                                        break;
                                    }
                                }

                                if (groupExists) {
                                    for (int j = 0; j < miniStatement.size(); j++) {
                                        StatementGroup m = miniStatement.get(j);
                                        if (m.date.equals(date)) {
                                            // The entry is appended to the existing group's list
                                            // in place.
                                            ArrayList<StatementEntry> list = m.entries;
                                            list.add(statementEntry);
                                            m.entries = list;
                                            miniStatement.set(j, m);
                                            break;
                                        }
                                    }
                                } else {
                                    ArrayList<StatementEntry> list = new ArrayList<>();
                                    list.add(statementEntry);
                                    StatementGroup m = new StatementGroup(date, list);
                                    miniStatement.add(m);
                                }
                            }

                            // miniStatement travels as a Serializable ArrayList, so StatementGroup
                            // and StatementEntry must be serializable for startActivity to
                            // succeed. The bank goes under "instant_pay_bank", the same key
                            // onCreate reads. finish() removes this screen from the back stack.
                            Intent intent = new Intent(Pay2NewAEPSActivity.this, Pay2NewViewStatement.class);
                            intent.putExtra("balance", accountBalance);
                            intent.putExtra("mini_statement", miniStatement);
                            intent.putExtra("aadhaar_number", aadhaarInput.getText().toString().trim());
                            intent.putExtra("mobile_number", mobileInput.getText().toString().trim());
                            intent.putExtra("instant_pay_bank", selectedBank);
                            intent.putExtra("reference_no", bankReferenceNumber);
                            startActivity(intent);
                            finish();

                        } else {
                            String message = jsonObject.getString("message");
                            Boolean login = false;
                            if (jsonObject.has("login_status")) {
                                if (jsonObject.getString("login_status").equals("2")) {
                                    login = true;
                                }
                            }

                            showErrorDialog(message, login);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (serviceType.compareTo(AepsServiceType.CASH_WITHDRAWAL) == 0) {
                    // A dialog is shown for every status, with missing fields shown as "" and the
                    // balance as "0.00". Status "1" gets the green check, "2" the red cancel and
                    // "3" the yellow clock. Any other status leaves the layout's default icon and
                    // status text.
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String amount = jsonObject.has("amount") ? jsonObject.getString("amount") : "";
                        String bankReferenceNumber = jsonObject.has("bank_reference") ? jsonObject.getString("bank_reference") : "";
                        String transactionId = jsonObject.has("txn_id") ? jsonObject.getString("txn_id") : "";
                        String balance = jsonObject.has("account_balance") ? jsonObject.getString("account_balance") : "0.00";
                        String message = jsonObject.has("message") ? jsonObject.getString("message") : "";

                        AlertDialog.Builder builder = new AlertDialog.Builder(Pay2NewAEPSActivity.this);

                        View dialogView = LayoutInflater.from(Pay2NewAEPSActivity.this).inflate(R.layout.pay2new_cash_withdrawal_view, null);
                        FloatingActionButton fab = (FloatingActionButton) dialogView.findViewById(R.id.fab);
                        TextView tvAmount = (TextView) dialogView.findViewById(R.id.tvAmount);
                        TextView tvBankReferenceNumber = (TextView) dialogView.findViewById(R.id.tvBankReferenceNumber);
                        TextView tvTransactionID = (TextView) dialogView.findViewById(R.id.tvTransactionID);
                        TextView tvStatus = (TextView) dialogView.findViewById(R.id.tvStatus);
                        Button btnOK = (Button) dialogView.findViewById(R.id.btnOK);
                        TextView tvBalance = (TextView) dialogView.findViewById(R.id.tvBalance);
                        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);
                        TextView tvBank = (TextView) dialogView.findViewById(R.id.tvBank);

                        tvAmount.setText(amount);
                        tvBankReferenceNumber.setText(bankReferenceNumber);
                        tvTransactionID.setText(transactionId);
                        tvBalance.setText(balance);
                        tvMessage.setText(message);
                        tvBank.setText(bankInput.getText().toString().trim());

                        if (status.equals("1")) {
                            fab.setImageResource(R.drawable.ic_baseline_check_circle_green_24);
                            tvStatus.setText(R.string.transaction_success);
                            tvStatus.setTextColor(ContextCompat.getColor(Pay2NewAEPSActivity.this, R.color.green));

                        } else if (status.equals("2")) {
                            fab.setImageResource(R.drawable.ic_baseline_cancel_red_24);
                            tvStatus.setText(R.string.transaction_failed);
                            tvStatus.setTextColor(ContextCompat.getColor(Pay2NewAEPSActivity.this, android.R.color.holo_red_dark));

                        } else if (status.equals("3")) {
                            fab.setImageResource(R.drawable.ic_baseline_access_time_yellow_24);
                            tvStatus.setText(R.string.transaction_pending);
                            tvStatus.setTextColor(ContextCompat.getColor(Pay2NewAEPSActivity.this, R.color.yellow));
                        }

                        builder.setCancelable(false);
                        builder.setView(dialogView);
                        final AlertDialog dialog= builder.create();
                        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        try {
                            dialog.show();
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                        // login is true only when login_status is "2". It is passed along with the
                        // status to DialogCloseClickListener, with 0 as the last argument here and
                        // 1 in the Aadhaar pay branch.
                        Boolean login = false;
                        if (jsonObject.has("login_status")) {
                            if (jsonObject.getString("login_status").equals("2")) {
                                login = true;
                            }
                        }

                        btnOK.setOnClickListener(new DialogCloseClickListener(Pay2NewAEPSActivity.this, dialog, status, login, 0));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (serviceType.compareTo(AepsServiceType.AADHAAR_PAY) == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String amount = jsonObject.has("amount") ? jsonObject.getString("amount") : "";
                        String bankReferenceNumber = jsonObject.has("bank_reference") ? jsonObject.getString("bank_reference") : "";
                        String transactionId = jsonObject.has("txn_id") ? jsonObject.getString("txn_id") : "";
                        String balance = jsonObject.has("account_balance") ? jsonObject.getString("account_balance") : "0.00";
                        String message = jsonObject.has("message") ? jsonObject.getString("message") : "";

                        AlertDialog.Builder builder = new AlertDialog.Builder(Pay2NewAEPSActivity.this);

                        View dialogView = LayoutInflater.from(Pay2NewAEPSActivity.this).inflate(R.layout.pay2new_aadhaar_pay_view, null);
                        FloatingActionButton fab = (FloatingActionButton) dialogView.findViewById(R.id.fab);
                        TextView tvAmount = (TextView) dialogView.findViewById(R.id.tvAmount);
                        TextView tvBankReferenceNumber = (TextView) dialogView.findViewById(R.id.tvBankReferenceNumber);
                        TextView tvTransactionID = (TextView) dialogView.findViewById(R.id.tvTransactionID);
                        TextView tvStatus = (TextView) dialogView.findViewById(R.id.tvStatus);
                        Button btnOK = (Button) dialogView.findViewById(R.id.btnOK);
                        TextView tvBalance = (TextView) dialogView.findViewById(R.id.tvBalance);
                        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);
                        TextView tvBank = (TextView) dialogView.findViewById(R.id.tvBank);

                        tvAmount.setText(amount);
                        tvBankReferenceNumber.setText(bankReferenceNumber);
                        tvTransactionID.setText(transactionId);
                        tvBalance.setText(balance);
                        tvMessage.setText(message);
                        tvBank.setText(bankInput.getText().toString().trim());

                        if (status.equals("1")) {
                            fab.setImageResource(R.drawable.ic_baseline_check_circle_green_24);
                            tvStatus.setText(R.string.transaction_success);
                            tvStatus.setTextColor(ContextCompat.getColor(Pay2NewAEPSActivity.this, R.color.green));

                        } else if (status.equals("2")) {
                            fab.setImageResource(R.drawable.ic_baseline_cancel_red_24);
                            tvStatus.setText(R.string.transaction_failed);
                            tvStatus.setTextColor(ContextCompat.getColor(Pay2NewAEPSActivity.this, android.R.color.holo_red_dark));

                        } else if (status.equals("3")) {
                            fab.setImageResource(R.drawable.ic_baseline_access_time_yellow_24);
                            tvStatus.setText(R.string.transaction_pending);
                            tvStatus.setTextColor(ContextCompat.getColor(Pay2NewAEPSActivity.this, R.color.yellow));
                        }

                        builder.setCancelable(false);
                        builder.setView(dialogView);
                        final AlertDialog dialog = builder.create();
                        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        try {
                            dialog.show();
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                        Boolean login = false;
                        if (jsonObject.has("login_status")) {
                            if (jsonObject.getString("login_status").equals("2")) {
                                login = true;
                            }
                        }

                        btnOK.setOnClickListener(new DialogCloseClickListener(Pay2NewAEPSActivity.this, dialog, status, login, 1));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sets up the screen in order: empty lists, action bar, views and bank-logo listeners, launch
     * extras, then the bank-list request, chip and field listeners, and finally the location
     * permission. getSupportActionBar() is used without a null check, so the theme must provide an
     * action bar.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_aepsactivity);

        bankList = new ArrayList<>();
        featuredBanks = new ArrayList<>();

        getSupportActionBar().setTitle(R.string.aeps);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bankInput = (EditText) findViewById(R.id.txtBank);
        mobileInput = (EditText) findViewById(R.id.txtMobileNumber);
        aadhaarInput = (EditText) findViewById(R.id.txtAadhaarNumber);
        captureButton = (Button) findViewById(R.id.btnCaptureFingerprint);
        amountLayout = (LinearLayout) findViewById(R.id.amountView);
        amountInput = (EditText) findViewById(R.id.txtAmount);
        deviceChipGroup = (ChipGroup) findViewById(R.id.chip_group);
        amountChipGroup = (ChipGroup) findViewById(R.id.cgAmount);
        bankChipGroup = (ChipGroup) findViewById(R.id.cgBank);
        iciciLogo = (ImageView) findViewById(R.id.ivICICI);
        axisLogo = (ImageView) findViewById(R.id.ivAxis);
        ImageView sbiLogo = (ImageView) findViewById(R.id.ivSBI);

        sbiLogo.setOnClickListener(new BankChipClickListener(Pay2NewAEPSActivity.this, 0));
        axisLogo.setOnClickListener(new BankChipClickListener(Pay2NewAEPSActivity.this, 1));
        iciciLogo.setOnClickListener(new BankChipClickListener(Pay2NewAEPSActivity.this, 2));

        // Without the "AEPSService" extra, serviceType stays 0 and the title stays the generic
        // AEPS one.
        Intent intent = getIntent();
        if (intent.hasExtra("AEPSService")) {
            // getIntExtra falls back to 0 when the extra holds no int.
            serviceType = intent.getIntExtra("AEPSService", 0);

            if (serviceType.compareTo(AepsServiceType.BALANCE_ENQUIRY) == 0) {
                getSupportActionBar().setTitle(R.string.balance_enquiry);
                amountLayout.setVisibility(View.GONE);

            } else if (serviceType.compareTo(AepsServiceType.MINI_STATEMENT) == 0) {
                getSupportActionBar().setTitle(R.string.mini_statement);
                amountLayout.setVisibility(View.GONE);

            } else if (serviceType.compareTo(AepsServiceType.CASH_WITHDRAWAL) == 0) {
                getSupportActionBar().setTitle(R.string.cash_withdrawal);

            } else if (serviceType.compareTo(AepsServiceType.AADHAAR_PAY) == 0) {
                getSupportActionBar().setTitle(R.string.aadhaar_pay);
            }

            // Both extras must be present for either field to be prefilled.
            if (intent.hasExtra("aadhaar_number") && intent.hasExtra("mobile_number")) {
                String aadhaarNumber = intent.getStringExtra("aadhaar_number");
                String mobileNumber = intent.getStringExtra("mobile_number");

                aadhaarInput.setText(aadhaarNumber);
                mobileInput.setText(mobileNumber);
            }

            // Uses the same key the mini-statement branch writes to its intent, and also fills the
            // bank field with that bank's name.
            if (intent.hasExtra("instant_pay_bank")) {
                this.selectedBank = (BankInfo) intent.getSerializableExtra("instant_pay_bank");
                this.bankInput.setText(selectedBank.name);
            }
        }

        ViewHelper.applyStyle(captureButton);

        // Set before the request so that the reply is handled by the bank-list branch.
        requestType = bankListRequest;
        ServerRequest bankRequest = new ServerRequest(this, Pay2NewAEPSActivity.this, ApiUrls.BANK_LIST, new HashMap<>(), this, true);
        bankRequest.b();

        deviceChipGroup.setOnCheckedChangeListener(new BankChipCheckListener(Pay2NewAEPSActivity.this));
        amountChipGroup.setOnCheckedChangeListener(new AmountChipCheckListener(Pay2NewAEPSActivity.this));
        bankChipGroup.setOnCheckedChangeListener(new BankChipSelectionListener(Pay2NewAEPSActivity.this));
        aadhaarInput.setOnTouchListener(new DrawableTouchListener(Pay2NewAEPSActivity.this, 8));
        bankInput.setOnClickListener(new BankChipClickListener(Pay2NewAEPSActivity.this, 3));

        ////////////////////////- GPS -////////////////////////
        requestLocationPermission();
    }

    /**
     * Code 101 handles location: when granted, updates start; when denied, or when the results
     * array is empty, the enable-location dialog is shown. Code 6874 opens BarcodeScanner with
     * request code 3 when granted, whose result fills the Aadhaar field; otherwise a
     * permission-denied toast appears.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == locationPermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                showEnableLocationDialog();
            }

        } else if (requestCode == 6874) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Pay2NewAEPSActivity.this, BarcodeScanner.class);
                startActivityForResult(intent, 3);
            } else {
                AppUtils.showToast(Pay2NewAEPSActivity.this, getResources().getString(R.string.permission_denied));
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Maps the checked device chip to the RD service package that receives the INFO and CAPTURE
     * intents. There are nine known chips. Any other id, including -1, gives an empty string.
     */
    public final String getDevicePackage(int id) {
        String packageName;
        if (id == R.id.chipMantra) {
            packageName = "com.mantra.rdservice";
        } else if (id == R.id.chipMorpho) {
            packageName = "com.scl.rdservice";
        } else if (id == R.id.chipStartek) {
            packageName = "com.acpl.registersdk";
        } else if (id == R.id.chipTatvik) {
            packageName = "com.tatvik.bio.tmf20";
        } else if (id == R.id.chipEvolute) {
            packageName = "com.evolute.rdservice";
        } else if (id == R.id.chipSecuGen) {
            packageName = "com.secugen.rdservice";
        } else if (id == R.id.chipAratek) {
            packageName = "co.aratek.asix_gms.rdservice";
        } else if (id == R.id.chipPrecision) {
            packageName = "com.precision.pb510.rdservice";
        } else if(id == R.id.chipNext){
            packageName = "com.nextbiometrics.onetouchrdservice";
        } else {
            packageName = "";
        }

        return packageName;
    }

    /**
     * A non-cancelable prompt with a single neutral button. It is shown when coordinates are
     * unknown at capture time, when location permission is denied and when the location settings
     * result is cancelled.
     */
    public final void showEnableLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Pay2NewAEPSActivity.this);
        builder.setCancelable(false);
        builder.setTitle(R.string.please_enable_location);
        builder.setMessage(R.string.location_is_required_for_this_transaction);
        builder.setNeutralButton(R.string.enable_location, new EnableLocationClickListener(Pay2NewAEPSActivity.this, 6));

        final Dialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void openPlayStore(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * If fine location is already granted, updates start at once. Otherwise permission is
     * requested with code 101 whether or not a rationale is due, and onRequestPermissionsResult
     * continues the flow.
     */
    public final void requestLocationPermission() {
        int permissionState = ContextCompat.checkSelfPermission(Pay2NewAEPSActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(Pay2NewAEPSActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(Pay2NewAEPSActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequestCode);
            } else {
                ActivityCompat.requestPermissions(Pay2NewAEPSActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequestCode);
            }
        }
    }

    /**
     * Updates are removed only if startLocationUpdates created both the client and the callback.
     */
    @Override
    protected void onDestroy() {
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    /**
     * Builds a new client and callback on each call and asks for high-accuracy updates every 10 s,
     * at most every 5 s. It checks the location settings first and hands the outcome to
     * DialogMessage on success or ActionCallback on failure. Callers reach it after the permission
     * is granted or from the settings result, so the MissingPermission lint warning is suppressed.
     */
    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(Pay2NewAEPSActivity.this);
        SettingsClient settingsClient = LocationServices.getSettingsClient(Pay2NewAEPSActivity.this);
        locationCallback = new LocationUpdateCallback(Pay2NewAEPSActivity.this, 4);

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsClient.checkLocationSettings(builder.build())
                .addOnSuccessListener(Pay2NewAEPSActivity.this, new DialogMessage(Pay2NewAEPSActivity.this, locationRequest, 20))
                .addOnFailureListener(Pay2NewAEPSActivity.this, new ActionCallback(Pay2NewAEPSActivity.this, 8));
    }
}
