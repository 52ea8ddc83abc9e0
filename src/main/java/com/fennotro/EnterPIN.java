/*
 * Gates a flow behind a four-character PIN or device biometrics, either at login or as a
 * confirmation step that returns a result to the launching screen. onCreate connects the in-app
 * keyboard to the PIN field, may start a biometric prompt based on a stored preference, and
 * records from the intent which flow launched it. submitPin sets requestType and posts the
 * encrypted PIN to VERIFY_PIN with this activity as the BooleanCallback. onResult uses requestType
 * to choose how to read the reply, stores the returned token in AppUtils.userId, and calls
 * navigateAfterAuth. That method opens HomeActivity for login or finishes with RESULT_OK and
 * Status true.
 */
package com.fennotro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.FingerprintAuthCallback;

import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;

import com.asfinpe.R;
import com.mukesh.OtpView;
import com.fennotro.banking.aeps.SettlementTransfer;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSSettlement;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;
import com.fennotro.home.MobilePrepaidConfirm;
import com.fennotro.home.ServiceConfirm;
import com.fennotro.views.InAppKeyboard;

import app.keyboard.OtpSubmitListener;

import app.listeners2.DrawableTouchListener;
import app.listeners2.EnterPinDismissAction;
import app.listeners2.EnterPinExitAction;
import app.listeners2.EnterPinSettingsAction;

import app.ui.ViewHelper;

import java.util.HashMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import app.dialogs.ConfirmDialog;

import app.compat.ColorCompat;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.RequestIds;
import app.misc.StatusCodes2;

import app.alignment.AlignmentType;

import app.buttons.DialogButton;

public class EnterPIN extends AppCompatActivity implements OtpSubmitListener, BooleanCallback {

    public static final int STATE_NONE = 0;
    public OtpView pinView;
    public InAppKeyboard keyboard;
    public TextView forgotPinView;
    public TextView continueToLoginView;
    public TextView fingerprintLoginView;
    public BiometricPrompt biometricPrompt;
    public Executor executor;
    /**
     * Because of the else-if chain in onCreate, at most one of the four non-login flags is ever
     * read from the intent, and none of them is read when an isLogin extra exists.
     */
    public Boolean isLogin = false, isRecharge = false, isPay2NewDMT = false;
    public Boolean isPay2NewAEPSSettlement = false, isWalletSettlement = false;
    /**
     * Tells onResult which request a reply answers; while it is still 0, onResult ignores every
     * reply.
     */
    public Integer requestType = 0;
    /**
     * These are compared with compareTo, which compares values, so boxed Integer identity does not
     * matter.
     */
    public final Integer REQUEST_LOGIN_PIN = 1;
    /**
     * onResult's fingerprint branch runs only when requestType holds this value; submitPin sets
     * only REQUEST_LOGIN_PIN.
     */
    public final Integer REQUEST_FINGERPRINT = 2;
    /**
     * Compared with MOBILE_PREPAID in navigateAfterAuth; the empty default selects ServiceConfirm.
     */
    public String serviceId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_pin);

        pinView = findViewById(R.id.otp_view);
        keyboard = findViewById(R.id.keyboard);
        forgotPinView = findViewById(R.id.tvForgotPIN);
        continueToLoginView = findViewById(R.id.tvContinueToLogin);
        fingerprintLoginView = findViewById(R.id.tvLoginUsingFingerprint);

        pinView.setOnTouchListener(new DrawableTouchListener(this, 2));

        // Keys from the in-app keyboard edit pinView directly through this connection.
        InputConnection ic = pinView.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);

        // With the key absent, the fingerprint option starts by default; with it present, it
        // starts only when stored true, so a stored false leaves only PIN entry.
        SharedPreferences preferences = getSharedPreferences("fingerprint_pref", Context.MODE_PRIVATE);
        if (!preferences.contains("login_using_fingerprint")) {
            startFingerprintLogin();
        } else {
            Boolean login_using_fingerprint = preferences.getBoolean("login_using_fingerprint", false);
            if (login_using_fingerprint) {
                startFingerprintLogin();
            }
        }

        // The prompt above may already be running before these flags are read; that is fine,
        // because the flags matter only in navigateAfterAuth, after a server reply. If both
        // isRecharge and isWalletSettlement are present, only isRecharge is read.
        Intent intent = getIntent();
        if(intent.hasExtra("isLogin")) {
            isLogin = intent.getBooleanExtra("isLogin", false);
        } else {
            if (intent.hasExtra("isRecharge")) {
                isRecharge = intent.getBooleanExtra("isRecharge", false);
            } else if (intent.hasExtra("isPay2NewDMT")) {
                isPay2NewDMT = intent.getBooleanExtra("isPay2NewDMT", false);
            } else if (intent.hasExtra("isPay2NewAEPSSettlement")) {
                isPay2NewAEPSSettlement = intent.getBooleanExtra("isPay2NewAEPSSettlement", false);
            } else if (intent.hasExtra("isWalletSettlement")) {
                isWalletSettlement = intent.getBooleanExtra("isWalletSettlement", false);
            }
        }
        if (intent.hasExtra("service_id")) {
            serviceId = intent.getStringExtra("service_id");
        }

        pinView.setOtpCompletionListener(new EnterPinSettingsAction(EnterPIN.this, 0));

        ViewHelper.applyStyle(forgotPinView, continueToLoginView, fingerprintLoginView);

    }

    /**
     * Shows the fingerprint option first; checkBiometricAvailability hides it again when hardware
     * is missing or unavailable.
     */
    public final void startFingerprintLogin() {
        fingerprintLoginView.setVisibility(View.VISIBLE);
        checkBiometricAvailability(true);
    }

    /**
     * Re-runs the availability check with prompting, so a dismissed prompt or enrollment dialog
     * can be reopened.
     */
    public void onFingerprintLoginClick(View view) {
        try {
            checkBiometricAvailability(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // In the login flow, back asks for confirmation. Otherwise the activity closes without
        // setResult, so the caller receives RESULT_CANCELED.
        if (isLogin) {
            ConfirmationData confirmationData =
                    new ConfirmationData(25, getResources().getString(R.string.exit), AlignmentType.CENTER);
            DialogMessage dialogMessage = new DialogMessage(getResources().getString(R.string.are_you_sure_you_want_to_exit));
            DialogButton positiveDialogButton = new DialogButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_exit_to_app_24, new EnterPinExitAction(EnterPIN.this, 1), 2);
            DialogButton negativeDialogButton = new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new EnterPinSettingsAction(EnterPIN.this, 1), 2);

            new ConfirmDialog(EnterPIN.this, confirmationData, dialogMessage, false, positiveDialogButton, negativeDialogButton, -111).show();
        } else {
            super.onBackPressed();
        }
    }

    public void onForgotPINClick(View view) {
        startActivity(new Intent(this, ForgotPIN.class));
    }

    public void onContinueToLoginClick(View view) {

        ConfirmationData confirmationData =
                new ConfirmationData(25, getResources().getString(R.string.continue_to_login), AlignmentType.CENTER);
        DialogMessage dialogMessage = new DialogMessage(getResources().getString(R.string.are_you_sure_you_want_to_go_to_login));
        DialogButton positiveDialogButton = new DialogButton(getResources().getString(R.string.continue_1), R.drawable.ic_baseline_exit_to_app_24, new EnterPinDismissAction(EnterPIN.this, 0), 2);
        DialogButton negativeDialogButton = new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new EnterPinExitAction(EnterPIN.this, 0), 2);

        new ConfirmDialog(EnterPIN.this, confirmationData, dialogMessage, false, positiveDialogButton, negativeDialogButton, -111).show();
    }

    /**
     * With callPrompt false, it only hides the option on hardware errors. With true, it also opens
     * the prompt when biometrics are ready, or an enrollment dialog when none are enrolled. Return
     * values other than the four handled ones leave the screen unchanged.
     */
    public final void checkBiometricAvailability(Boolean callPrompt) {
        try {
            BiometricManager biometricManager =
                    BiometricManager.from(EnterPIN.this);
            switch (biometricManager.canAuthenticate()) {
                case 0: // biometrics available
                    Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                    if (callPrompt) {
                        initBiometricPrompt();
                    }
                    break;
                case 12: // no biometric hardware
                    Log.e("MY_APP_TAG", "No biometric features available on this device.");
                    fingerprintLoginView.setVisibility(View.GONE);
                    break;
                case 1: // hardware currently unavailable
                    Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                    fingerprintLoginView.setVisibility(View.GONE);
                    break;
                case 11: // no fingerprint enrolled: offer to register one
                    if (callPrompt) {
                        ConfirmationData confirmationData =
                                new ConfirmationData(25, getResources().getString(R.string.app_name), AlignmentType.CENTER);
                        DialogMessage dialogMessage = new DialogMessage(getResources().getString(R.string.fingerprint_message));
                        DialogButton positiveDialogButton = new DialogButton(getResources().getString(R.string.register), R.drawable.ic_baseline_add_task_24, new EnterPinSettingsAction(EnterPIN.this, 2), 2);
                        DialogButton negativeDialogButton = new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new EnterPinDismissAction(EnterPIN.this, 1), 2);

                        new ConfirmDialog(EnterPIN.this, confirmationData, dialogMessage, false, positiveDialogButton, negativeDialogButton, -111).show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initBiometricPrompt() {
        try {
            // A new prompt and callback are created on every call, so repeated clicks do not reuse
            // an earlier prompt.
            executor = ColorCompat.getMainExecutor(this);
            biometricPrompt = new BiometricPrompt(
                    EnterPIN.this,
                    executor,
                    new FingerprintAuthCallback(EnterPIN.this, 1));

            BiometricPrompt.PromptInfo.Builder promptBuilder = new BiometricPrompt.PromptInfo.Builder();
            promptBuilder.setTitle(getResources().getString(R.string.login_using_fingerprint));
            promptBuilder.setSubtitle(getResources().getString(R.string.login_using_your_fingerprint_registered_on_device));
            // build() requires negative button text when device credentials are not allowed;
            // without it, build throws, the catch below swallows the error, and no prompt appears.
            promptBuilder.setNegativeButtonText(getResources().getString(R.string.login_using_pin));
            BiometricPrompt.PromptInfo promptInfo = promptBuilder.build();

            biometricPrompt.authenticate(promptInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The trimmed PIN must be exactly four characters: "123" or "" shows the invalid-PIN toast and
     * refocuses the field, while " 1234 " passes as "1234".
     */
    public final void submitPin() {

        Boolean status = true;
        if (pinView.getText().toString().trim().equals("") || pinView.getText().toString().trim().length() != 4) {
            status = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_pin));
            pinView.requestFocus();
        }
        if (status) {
            // requestType is set before sending, so the reply is read as a PIN response in
            // onResult.
            requestType = REQUEST_LOGIN_PIN;
            HashMap<String, String> params = new HashMap<>();
            params.put("pin", AppUtils.encrypt(pinView.getText().toString().trim()));
            // Passing this activity as the BooleanCallback routes the server reply into onResult.
            new ServerRequest(EnterPIN.this, EnterPIN.this, ApiUrls.VERIFY_PIN, params, EnterPIN.this, true).b();
        }
    }

    @Override
    public final void onResult(String result, boolean flag) {
        if (!flag) {
            if (requestType.compareTo(REQUEST_LOGIN_PIN) == 0) {
                if (result.equals("2")) {
                    AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_pin));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        if (status.equals(StatusCodes2.PIN_VERIFIED.toString())) {
                            // AppUtils.userId is a static field, so the token becomes visible
                            // app-wide before navigation.
                            AppUtils.userId = jsonObject.getString("token");
                            try {
                                navigateAfterAuth();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_pin));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_pin));
                    }
                }
            } else if (requestType.compareTo(REQUEST_FINGERPRINT) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals(StatusCodes2.FINGERPRINT_VERIFIED.toString())) {
                        AppUtils.userId = jsonObject.getString("token");
                        try {
                            navigateAfterAuth();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppUtils.showToast(this, getResources().getString(R.string.failed_to_validate_fingerprint));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * In login mode, HomeActivity is started with IsNotification forwarded (false when absent),
     * and this screen finishes so back cannot return to it. Otherwise, the result intent carries
     * only Status true to the caller. If no flow flag was set, finish() runs without setResult and
     * the caller gets RESULT_CANCELED.
     */
    public final void navigateAfterAuth() {
        if (isLogin) {
            startActivity(new Intent(this, HomeActivity.class).putExtra("IsNotification", getIntent().getBooleanExtra("IsNotification", false)));
            finish();
        } else {
            if (isRecharge) {
                Intent intent;
                if (serviceId.equals(RequestIds.MOBILE_PREPAID.toString())) {
                    intent = new Intent(this, MobilePrepaidConfirm.class);
                } else {
                    intent = new Intent(this, ServiceConfirm.class);
                }
                intent.putExtra("Status", true);
                setResult(RESULT_OK, intent);
            } else if (isPay2NewDMT) {
                Intent intent = new Intent(this, Pay2NewDMT.class);
                intent.putExtra("Status", true);
                setResult(RESULT_OK, intent);
            } else if (isPay2NewAEPSSettlement) {
                Intent intent = new Intent(this, Pay2NewAEPSSettlement.class);
                intent.putExtra("Status", true);
                setResult(RESULT_OK, intent);
            } else if (isWalletSettlement) {
                Intent intent = new Intent(this, SettlementTransfer.class);
                intent.putExtra("Status", true);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override
    public final void onSubmit(Boolean submited) {
        if (submited)
            submitPin();
    }
}
