/*
 * Decides where the app goes at launch. onCreate turns on crash collection, subscribes to the
 * messaging topic, notes whether a notification opened the activity, and then runs startupCheck.
 * With no network, startupCheck blocks on a retry or settings dialog. With a network, it sets up
 * Remote Config, schedules a background fetch, copies numeric ids into RequestIds, and then either
 * shows a system-down dialog or starts the login chain. The login chain tries a saved Google email
 * first, then a saved username and password, and otherwise opens LoginActivity. Server replies
 * reach the two-argument onResult, which uses currentStep to tell which request they answer.
 */
package com.fennotro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.tasks.ApiCallTask;
import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;
import app.tasks.LoginSuccessLauncher;


import com.asfinpe.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.fennotro.data.RemoteConfigFetcherWorker;


import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import androidx.work.WorkManager;

import app.dialogs.ConfirmDialog;

import app.alignment.AlignmentType;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.RequestIds;
import app.misc.StatusCodes2;
import app.misc.StringCallback2;
import app.misc.ApiUrls;

import app.buttons.DialogButton;

public class MainActivity extends AppCompatActivity implements BooleanCallback, StringCallback2 {
    public static final int STEP_NONE = 0;

    // Which request the next response belongs to
    public Integer currentStep = STEP_NONE;
    /**
     * Values written to currentStep just before each ServerRequest is sent. The two-argument
     * onResult compares them by value with compareTo.
     */
    public final Integer stepLogin = 1;
    public final Integer stepGoogleLogin = 2;
    /**
     * Stays false unless the launching intent carries IsNotification. Both success paths pass it
     * to LoginSuccessLauncher.
     */
    public Boolean fromNotification = false;
    /**
     * Holds the decrypted Google email between tryGoogleLogin and its response, so
     * completeGoogleLogin can store it again.
     */
    public String email = "";

    // Schedules a one-time background fetch of the remote config
    public static void enqueueConfigFetch(Context context) {
        // The work runs only while a network connection is available, even though the caller has
        // already checked for one.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(RemoteConfigFetcherWorker.class);
        requestBuilder.setConstraints(constraints);
        // Each call enqueues a new one-time request, so every pass of startupCheck that finds a
        // network schedules another fetch.
        WorkManager.getInstance(context).enqueue(Collections.singletonList(requestBuilder.build()));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView tvVersion = findViewById(R.id.tvVersion);
        tvVersion.setText("Version v1.3");

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // The listener is empty, so the outcome of the subscription is ignored.
        FirebaseMessaging.getInstance().subscribeToTopic("all")
                .addOnCompleteListener(task -> {
                });

        Intent i = getIntent();
        if(i.hasExtra("IsNotification")) {
            fromNotification = i.getBooleanExtra("IsNotification", false);
        }

        startupCheck();
    }

    /**
     * Runs at launch and again whenever the user retries. The Retry button calls it directly, and
     * onActivityResult calls it after the settings panel (request code 101) closes.
     */
    public final void startupCheck() {
        if (!AppUtils.isNetworkAvailable(this)) {
            String title = getResources().getString(R.string.no_internet);
            String message = getResources().getString(R.string.no_internet_msg);
            boolean cancelable = false;
            String positiveButtonLabel = getResources().getString(R.string.retry);
            int positiveButtonIcon = R.drawable.ic_baseline_replay_24;
            String negativeButtonLabel = getResources().getString(R.string.go_to_settings);
            int negativeButtonIcon = R.drawable.ic_baseline_settings_24;

            // Retry re-enters this method, so the dialog appears again until a network is found.
            // The dialog is not cancelable, so the user must pick a button.
            DialogButton positiveButton = new DialogButton(positiveButtonLabel, positiveButtonIcon, v -> startupCheck(), 2);
            // The request code 101 is matched in onActivityResult, which runs startupCheck again
            // whatever the result code.
            DialogButton negativeButton = new DialogButton(negativeButtonLabel, negativeButtonIcon, v -> startActivityForResult(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY), 101), 2);
            new ConfirmDialog(this, new ConfirmationData(25, title, AlignmentType.CENTER), new DialogMessage(message), cancelable, positiveButton, negativeButton, -111).show();
        } else {
            boolean isTurnOff = false;
            try {
                FirebaseApp.initializeApp(this);
                FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                // A minimum fetch interval of 0 means a fetch never reuses cached values because
                // of their age.
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(0)
                        .build();
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
                // In-app defaults from the XML resource give the getters below a value even before
                // any fetch has completed.
                mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

                // Schedule background fetch of the remote config
                enqueueConfigFetch(this);
            } catch (Exception e) {
                // A setup failure is only logged; the reads below are still attempted.
                e.printStackTrace();
            }

            try {
                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                isTurnOff = firebaseRemoteConfig.getBoolean("turn_app_off");
                // Each id is read as a double and truncated toward zero, so 3.9 becomes 3 and -2.5
                // becomes -2.
                RequestIds.prepaidId = Double.valueOf(firebaseRemoteConfig.getValue("prepaid_id").asDouble()).intValue();
                RequestIds.postpaidId = Double.valueOf(firebaseRemoteConfig.getValue("postpaid_id").asDouble()).intValue();
                RequestIds.dthId = Double.valueOf(firebaseRemoteConfig.getValue("dth_id").asDouble()).intValue();
                RequestIds.electricityId = Double.valueOf(firebaseRemoteConfig.getValue("electricity_id").asDouble()).intValue();
                RequestIds.gasId = Double.valueOf(firebaseRemoteConfig.getValue("gas_id").asDouble()).intValue();
                RequestIds.moneyTransferId = Double.valueOf(firebaseRemoteConfig.getValue("money_transfer_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("pan_id").asDouble()).intValue();
                RequestIds.aepsId = Double.valueOf(firebaseRemoteConfig.getValue("aeps_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("uti_services_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("google_play_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("utilities_payments_id").asDouble()).intValue();
                RequestIds.moneyTransfer2Id = Double.valueOf(firebaseRemoteConfig.getValue("money_transfer_2_id").asDouble()).intValue();
                RequestIds.aeps2Id = Double.valueOf(firebaseRemoteConfig.getValue("aeps_2_id").asDouble()).intValue();
                RequestIds.cmsId = Double.valueOf(firebaseRemoteConfig.getValue("cms_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("vip_number_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("water_park_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("open_upi_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("upi_apps_id").asDouble()).intValue();

                // ICICI
                Double.valueOf(firebaseRemoteConfig.getValue("icici_intent_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("icici_qr_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("icici_collect_pay_id").asDouble()).intValue();

                Double.valueOf(firebaseRemoteConfig.getValue("rzp_credit_card_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("rzp_debit_card_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("rzp_netbanking_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("rzp_upi_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("rzp_vpa_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("rzp_qr_code_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("rzp_wallet_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("create_payment_link_id").asDouble()).intValue();

                // HDFC
                Double.valueOf(firebaseRemoteConfig.getValue("hdfc_intent_id").asDouble()).intValue();

                Double.valueOf(firebaseRemoteConfig.getValue("cf_credit_card_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("cf_debit_card_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("cf_netbanking_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("cf_upi_id").asDouble()).intValue();
                Double.valueOf(firebaseRemoteConfig.getValue("cf_wallet_id").asDouble()).intValue();

                // UPI GATEWAY
                Double.valueOf(firebaseRemoteConfig.getValue("upi_gateway_id").asDouble()).intValue();
            } catch (Exception e) {
                // On any read error the app is treated as switched on, so login still proceeds.
                // Ids assigned before the failure keep their new values.
                e.printStackTrace();
                isTurnOff = false;
            }

            // When turn_app_off is true, only the system-down dialog is shown and the login chain
            // is never started. The dialog is not cancelable, so launch stops here.
            if (isTurnOff) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = LayoutInflater.from(this);
                View dialogView = inflater.inflate(R.layout.system_down_view, null);
                builder.setView(dialogView);
                builder.setCancelable(false);
                Dialog dialog = builder.create();
                // A transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                try {
                    // A failure to show the dialog is only logged, which leaves the user on the
                    // main layout.
                    dialog.show();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            } else {
                tryGoogleLogin();
            }
        }
    }

    /**
     * Google login is used only when both keys exist and the flag is true. Otherwise control falls
     * through to the stored-credential path.
     */
    public final void tryGoogleLogin() {
        SharedPreferences loginPref = getSharedPreferences("google_login_pref", MODE_PRIVATE);
        if (loginPref.contains("is_google_login") && loginPref.contains("email")
                && Boolean.valueOf(loginPref.getBoolean("is_google_login", false))) {
            // The email is stored encrypted. It is decrypted into the field and then encrypted
            // again for the request body.
            email = AppUtils.decrypt(loginPref.getString("email", ""));

            HashMap<String, String> map = new HashMap<>();
            map.put("email", AppUtils.encrypt(email));

            // Must be set before the request so that its reply is routed to the Google branch of
            // the two-argument onResult.
            currentStep = stepGoogleLogin;
            new ServerRequest(this, this, ApiUrls.emailLogin, map, this, Boolean.FALSE).b();
        } else {
            tryStoredLogin();
        }
    }

    /**
     * Needs both username and password saved; if either is missing, the login screen opens.
     * Otherwise ApiCallTask runs with this activity as its callbacks, and the login request itself
     * is built in onResult(String).
     */
    public final void tryStoredLogin() {
        SharedPreferences loginPref = getSharedPreferences("login_pref", MODE_PRIVATE);
        if (!loginPref.contains("username") || !loginPref.contains("password")) {
            openLoginScreen();
        } else {
            new ApiCallTask(MainActivity.this, this, this, 25, 0).execute();
        }
    }

    public final void openLoginScreen() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
        // Finishing removes this launcher from the back stack, so pressing Back on the login
        // screen does not return here.
        finish();
    }

    @Override
    public final void onResult(String response) {
        SharedPreferences loginPref = getSharedPreferences("login_pref", MODE_PRIVATE);

        // Missing keys default to empty strings. tryStoredLogin only gets here after checking that
        // both keys exist.
        String username = loginPref.getString("username", "");
        String password = loginPref.getString("password", "");
        username = AppUtils.decrypt(username);
        password = AppUtils.decrypt(password);

        HashMap<String, String> loginData = new HashMap<>();
        loginData.put("mobile_number", AppUtils.encrypt(username));
        loginData.put("password", AppUtils.encrypt(password));
        loginData.put("ip", AppUtils.encrypt(response));
        loginData.put("latitude", AppUtils.encrypt(""));
        loginData.put("longitude", AppUtils.encrypt(""));
        loginData.put("device_name", AppUtils.encrypt(Build.MODEL));

        // Tags the reply so the two-argument onResult handles it as a credential login.
        currentStep = stepLogin;
        ServerRequest apiRequest = new ServerRequest(this, this, ApiUrls.login, loginData, this, Boolean.FALSE);
        apiRequest.b();
    }

    @Override
    public final void onResult(String result, boolean isException) {
        if (!isException) {
            if (currentStep.compareTo(stepLogin) == 0) {
                // Known failure codes arrive as plain strings and are checked before any JSON
                // parsing. Each one shows its toast and opens the login screen.
                if (result.equals(StatusCodes2.FAILED.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.something_went_wrong));
                    openLoginScreen();
                } else if (result.equals(StatusCodes2.ACCOUNT_DEACTIVATED.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.account_deactive));
                    openLoginScreen();
                } else if (result.equals(StatusCodes2.INVALID_PASSWORD.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_password));
                    openLoginScreen();
                } else if (result.equals(StatusCodes2.INVALID_MOBILE_NUMBER.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_mobile_number));
                    openLoginScreen();
                } else {
                    // Any other reply is parsed as JSON. A status other than SUCCESS, or a parse
                    // error, leaves the activity where it is without navigating.
                    try {
                        JSONObject res_obj = new JSONObject(result);
                        String status = res_obj.getString("status");
                        if (status.equals(StatusCodes2.SUCCESS.toString())) {
                            String customerId = res_obj.getString("customer_id");
                            String token = res_obj.getString("token");

                            AppUtils.authToken = customerId;
                            AppUtils.userId = token;

                            // Starts the post-login flow as a non-Google login and passes on
                            // whether a notification opened the app.
                            new LoginSuccessLauncher(false, fromNotification).launch(this, this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (currentStep.compareTo(stepGoogleLogin) == 0) {
                // NOT_FOUND sends the user to the saved username and password path instead.
                if (result.equals(StatusCodes2.NOT_FOUND.toString())) {
                    tryStoredLogin();
                } else {
                    try {
                        JSONObject res_obj = new JSONObject(result);
                        String status = res_obj.getString("status");
                        // Success here is the literal status "1", not the SUCCESS code used by the
                        // credential branch. A broad catch also absorbs errors from missing keys.
                        if (status.equals("1")) {
                            String customerId = res_obj.getString("customer_id");
                            String token = res_obj.getString("token");
                            String password = res_obj.getString("password");

                            completeGoogleLogin(customerId, token, email, password);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Saves the Google session so the next launch can call tryGoogleLogin with it. Only
     * is_google_login and email are read back in this activity; the password is kept under the key
     * pass.
     */
    public final void completeGoogleLogin(String customerId, String token, String email, String password) {
        AppUtils.authToken = customerId;
        AppUtils.userId = token;

        SharedPreferences loginPref = getSharedPreferences("google_login_pref", MODE_PRIVATE);
        SharedPreferences.Editor loginPrefEditor = loginPref.edit();
        loginPrefEditor.putBoolean("is_google_login", true);
        loginPrefEditor.putString("email", AppUtils.encrypt(email));
        loginPrefEditor.putString("pass", AppUtils.encrypt(password));
        // commit writes synchronously, so the preferences are on disk before the next screen
        // starts.
        loginPrefEditor.commit();

        new LoginSuccessLauncher(false, fromNotification).launch(this, this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 only retries Google login when it finishes with RESULT_OK. Any other
        // result for that code is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            tryGoogleLogin();
        } else if (requestCode == 101) {
            startupCheck();
        }
    }
}
