/*
 * Runs an SDK login flow behind a blank screen. It reads merchant, device and location extras from
 * the launching intent, checks them, asks for Wi-Fi state and camera permissions, posts a login
 * request, registers the device's push token, and then hands off to the reference screen or the
 * CMS screen. Each step starts the next one from a callback: the permission result, then
 * LoginTask, then the token lookup, then RegTask, then goNextScreen. The two AsyncTasks share
 * error state through Globals.lastErrMsg. Each task clears it before running and sets it on
 * failure, and showErrorDialog reads it to decide whether the chain goes on.
 */
package com.selbetix.ubercms_bc_sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialog;
import com.selbetix.ubercms_bc_sdk.data.CmsUberDeviceRegReqModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.GeneralResponse;
import com.selbetix.ubercms_bc_sdk.data.LoginRequestData;
import com.selbetix.ubercms_bc_sdk.data.LoginResponse;
import com.selbetix.ubercms_bc_sdk.data.MerchantLoginData;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import app.permissions.PermissionHelper;

import app.compat.ColorCompat;

/**
 * Keeps the launch parameters in fields so the asynchronous callbacks below can build later
 * requests without passing them along.
 */
public class LoginScreen extends Activity {

    /**
     * Request code that onActivityResult acts on. It is distinct from PERMISSION_CALLBACK_CONSTANT
     * (100), so the two callbacks cannot be confused.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private Context context;
    private Gson gson = new Gson();
    private EditText ed1, ed2, ed3;
    private TextView versionTv;
    /**
     * Zero also means "missing": getDoubleExtra defaults to 0 and onCreate rejects 0, so a real
     * coordinate of exactly 0 is refused too.
     */
    private double latitude, longitude;
    private Button Button;
    private String amount, referenceId;
    private String superMerchId;
    private String merchantid;
    private String secretkey;
    private String imei;
    private String mobileNumber;
    private String name;
    private boolean amountEditable = false;
    /**
     * When the extras are absent, type defaults to 3, cashtype to 2 and typeref to 100. A typeref
     * of 100 sends the flow to ReferenceScreen in goNextScreen.
     */
    private int type, device;
    private int cashtype, typeref;
    private String uniqueid;
    private Map<String, String> additionalParams;

    private String txnId;

    /**
     * Ends this screen with a failure result, so TRANS_STATUS is always false. The result code
     * only shows whether a reason exists: RESULT_OK when message is a valid string, otherwise
     * RESULT_CANCELED. A caller must therefore read TRANS_STATUS, not the code, to detect failure.
     */
    public void closeError(String message) {
        Utils.logD("closeError");
        Intent returnIntent = new Intent();
        returnIntent.putExtra("TRANS_STATUS", false);
        Utils.logD("TRANS_STATUS : false");
        returnIntent.putExtra("MESSAGE", message);
        Utils.logD("MESSAGE : " + message);
        returnIntent.putExtra("TXN_ID", txnId);
        Utils.logD("TXN ID :" + txnId);
        if (Utils.isValidString(message)) {
            setResult(Activity.RESULT_OK, returnIntent);
        } else {
            setResult(Activity.RESULT_CANCELED, returnIntent);
        }
        finish();
    }

    /**
     * Provides the shardPreferences store, which carries the FCM token and the merchant
     * identifiers between steps.
     */
    private DataSource dataSource;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blank_screen);

        context = this;

        dataSource = new DataSource(this);
        // Becomes true only when IMEI, latitude and longitude all pass, and it gates both the
        // token fetch and the permission check.
        boolean res = false;

        // This is the store that checkPermissions writes its request marker into, so it must be
        // opened before checkPermissions runs.
        permissionStatus = getSharedPreferences("uber_sdk", Context.MODE_PRIVATE);
        versionTv = findViewById(R.id.tv_version);

        String version = Utils.getVersion(context);
        if (Utils.isValidString(version)) {
            versionTv.setText("Version : " + version);
        }

        Intent i = getIntent();
        if (i != null) {
            superMerchId = i.getStringExtra("SUPER_MERCHANTID");
            merchantid = i.getStringExtra("MERCHANT_ID");
            Utils.logD("merchant id:" + merchantid);
            // The extra key is spelled "SECRET KEY" with a space, unlike the underscore keys
            // around it, so a caller must use that exact spelling. Only whether a value arrived is
            // logged.
            secretkey = i.getStringExtra("SECRET KEY");
            Utils.logD("secret key received: " + Utils.isValidString(secretkey));
            uniqueid = i.getStringExtra("UNIQUE_ID");
            name = i.getStringExtra("NAME");
            mobileNumber = i.getStringExtra("MOBILE_NUMBER");
            name = i.getStringExtra("NAME");
            amount = i.getStringExtra("AMOUNT");
            // A missing mobile number or amount becomes an empty string, so the AMOUNT extra
            // passed to the next screen is never null.
            if (!Utils.isValidString(mobileNumber)) {
                mobileNumber = "";
            }
            if (!Utils.isValidString(amount)) {
                amount = "";
            }
            imei = i.getStringExtra("IMEI");
            amountEditable = i.getBooleanExtra("AMOUNT_EDITABLE", false);
            latitude = i.getDoubleExtra("LATITUDE", 0);
            longitude = i.getDoubleExtra("LONGITUDE", 0);
            if (i.hasExtra("ADDITIONAL_PARAMS")) {
                // Unchecked cast: the caller must pass a serializable Map whose keys and values
                // are strings.
                additionalParams = (Map<String, String>) i.getSerializableExtra("ADDITIONAL_PARAMS");
            }
            type = i.getIntExtra("TYPE", 3);
            cashtype = i.getIntExtra("CASHTYPE", 2);
            typeref = i.getIntExtra("TYPE_REF", 100);
            referenceId = i.getStringExtra("REFERENCE_ID");

        }

        // The checks run in order and stop at the first failure, so only one toast appears. For
        // example, a valid IMEI with latitude 0 shows "Invalid Latitude" and never tests
        // longitude.
        if (!Utils.isValidString(imei)) {
            Utils.showToast(context, "Invalid IMEI " + imei);
            finish();
        } else if (latitude == 0) {
            Utils.showToast(context, "Invalid Latitude");
            finish();
        } else if (longitude == 0) {
            Utils.showToast(context, "Invalid Longitude");
            finish();
        } else {
            res = true;
        }

        if (res) {
            // The early token fetch only fills the cache used by registerFcm. The login itself
            // starts from checkPermissions without waiting for the token.
            registerFCMToken();
            checkPermissions();
        }

        // This runs even after a failed check above, because finish() does not return from
        // onCreate. The merchant ids, possibly null, are stored either way.
        dataSource.shardPreferences.set("USERNAME_PREF", merchantid);
        dataSource.shardPreferences.set("SUPER_MERCHANTID", superMerchId);
    }


    /**
     * Order matters: index 0 is ACCESS_WIFI_STATE, which is used as the preference key in
     * checkPermissions and is the only permission tested in onActivityResult.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CAMERA};

    private SharedPreferences permissionStatus;

    private static final int PERMISSION_CALLBACK_CONSTANT = 100;


    private boolean sentToSettings = false;

    /**
     * Getting the permissions
     */
    private void checkPermissions() {
        Utils.logD("check permissions");
        List<String> unGrantedPermissions = getUngrantedPermissions();
        // Requests only the missing permissions, and the flow resumes in
        // onRequestPermissionsResult under PERMISSION_CALLBACK_CONSTANT. With nothing missing, the
        // login starts at once.
        if (!unGrantedPermissions.isEmpty()) {
            //Asking permissions
            PermissionHelper
                    .requestPermissions(this, unGrantedPermissions.toArray(new String[unGrantedPermissions.size()]),
                            PERMISSION_CALLBACK_CONSTANT);
            // Records that a request was made, keyed by the first permission's name. commit()
            // writes synchronously before the method returns.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissionsRequired[0], true);
            editor.commit();
        } else {
            Utils.logD("proceed after permission");
            proceedAfterPermission();
        }
    }

    /**
     * Registers the device for push notifications
     */
    private void goNext() {
        // Runs after a successful login. The token registration it starts ends in goNextScreen.
        registerFcm();
    }

    /**
     * Opens the reference screen or the CMS screen based on the reference type
     */
    private void goNextScreen() {
        Intent intent;
        // The default typeref of 100 opens ReferenceScreen with REFERENCE_ID, and any other value
        // opens CmsScreen without it. Both carry location, merchant ids and IMEI.
        if (typeref == 100) {
            Utils.logD("ref id");
            intent = new Intent(context, ReferenceScreen.class);
            // FLAG_ACTIVITY_FORWARD_RESULT hands this screen's caller to the next screen, so the
            // eventual result goes straight to whoever started LoginScreen. The finish() below
            // depends on this.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("LATITUDE", latitude);
            intent.putExtra("LONGITUDE", longitude);
            intent.putExtra("MERCHANT_ID", merchantid);
            intent.putExtra("IMEI", imei);
            intent.putExtra("SUPER_MERCHANTID", superMerchId);
            intent.putExtra("REFERENCE_ID", referenceId);
        } else {
            Utils.logD("cms screen");
            intent = new Intent(context, CmsScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("LATITUDE", latitude);
            intent.putExtra("LONGITUDE", longitude);
            intent.putExtra("MERCHANT_ID", merchantid);
            intent.putExtra("IMEI", imei);
            intent.putExtra("SUPER_MERCHANTID", superMerchId);
        }
        // Added on both branches, and never null here because onCreate replaced null with an empty
        // string.
        intent.putExtra("AMOUNT", amount);
        startActivity(intent);
        finish();
    }

    /**
     * get the permissions not granted
     *
     * @return list of unGranted Permissions
     */
    private List<String> getUngrantedPermissions() {
        List<String> unGrantedList = new ArrayList<>();
        for (String aPermissionsRequired : permissionsRequired) {
            // Each required permission whose check is not PERMISSION_GRANTED is collected in array
            // order. An empty list means the login can start.
            if (ColorCompat.checkSelfPermission(context, aPermissionsRequired) != PackageManager.PERMISSION_GRANTED) {
                unGrantedList.add(aPermissionsRequired);
            }
        }
        Utils.logD("permissions ungranted :" + unGrantedList.toString());
        return unGrantedList;
    }

    /**
     * After permission given by the user
     */
    private void proceedAfterPermission() {
        Utils.logD("proceedAfterPermission method");
        LoginRequestData logindata = new LoginRequestData();
        Utils.logD("type :" + type);
        // The login type is fixed at 2, and the TYPE extra read in onCreate is only logged. The
        // secret key travels in the serialized request body.
        logindata.setLoginType(2);
        logindata.setSuperMerchantId(superMerchId);
        logindata.setMerchantId(merchantid);
        logindata.setSuperMerchantSkey(secretkey);
        logindata.setLatitude(latitude);
        logindata.setLongitude(longitude);
        // Set only when the caller supplied them; otherwise the field stays null, and Gson leaves
        // null fields out of the JSON by default.
        if (additionalParams != null) {
            logindata.setAdditionalParams(additionalParams);
        }
        // Runs the HTTP login off the UI thread, and its onPostExecute decides whether the chain
        // continues.
        new LoginTask().execute(logindata);
    }

    private void registerFCMToken() {
        // Fetches the token asynchronously and only stores it. A failure is logged and leaves the
        // cache empty, so registerFcm fetches again later.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Utils.logD("Fetching FCM registration token failed" + task.getException());
                    return;
                }

                String mToken = task.getResult();
                Utils.logD("Token Login Response " + mToken);
                dataSource.shardPreferences.set("FCM_TOKEN", mToken);

            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private void registerFcm() {
        Utils.logD("register fcm");
        // A cached token from the early fetch in onCreate is used directly. If that fetch has not
        // finished or failed, a second fetch runs here.
        if (dataSource.shardPreferences.getValue("FCM_TOKEN") != null)
            registerFcmToken(dataSource.shardPreferences.getValue("FCM_TOKEN"));

        else
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (task.isSuccessful()) {
                                String mToken = task.getResult();
                                // An invalid token, or a failed fetch, stops the flow here: no
                                // registration runs, goNextScreen is not reached and the blank
                                // screen stays open.
                                if (Utils.isValidString(mToken)) {

                                    Utils.logD("FCM TOKEN : " + mToken);

                                    dataSource.shardPreferences.set("FCM_TOKEN", mToken);
                                    registerFcmToken(mToken);

                                }

                            } else {
                                Utils.showToast(context, "Task Incomplete");
                            }
                        }
                    });
    }

    /**
     * Registering the device with the FCM token
     *
     * @param fcmToken FCM token
     */
    private void registerFcmToken(String fcmToken) {
        CmsUberDeviceRegReqModel cmsUberDeviceRegReqModel = new CmsUberDeviceRegReqModel();
        cmsUberDeviceRegReqModel.setFcmToken(fcmToken);
        // The MAC address field is filled with the id returned by Utils.getUniqueDeviceId.
        cmsUberDeviceRegReqModel.setMacAddress(Utils.getUniqueDeviceId(getApplicationContext()));
        cmsUberDeviceRegReqModel.setAppVersion("1");
        cmsUberDeviceRegReqModel.setMerchantLoginId(merchantid);
        // superMerchId must be a decimal integer string. Otherwise Integer.valueOf throws
        // NumberFormatException here, on the main thread, before RegTask starts.
        cmsUberDeviceRegReqModel.setSuperMerchantId(Integer.valueOf(superMerchId));
        // App version and SDK type are fixed at "1" and 2.
        cmsUberDeviceRegReqModel.setSdkType(2);
        new RegTask().execute(cmsUberDeviceRegReqModel);
    }

    private CustomDialog errDlg;

    /**
     * Getting the error from server and showing the errors using dialogs
     *
     * @return boolean to do next steps
     */
    private boolean showErrorDialog() {
        // Returns true to mean "go on" and false once an error dialog has been shown. A finishing
        // activity returns true without showing anything.
        boolean res = true;
        try {
            if (isFinishing()) {
                return res;
            }
            if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
                errDlg = new CustomDialog(LoginScreen.this, Globals.lastErrMsg, true, false, false, false, false, false);
                errDlg.setTitle(getString(R.string.alert_dialog_title));
                errDlg.setCancelable(false);
                // The message is cleared before show() so a later check does not display it again.
                // setCancelable(false) stops the back button from dismissing the dialog.
                Globals.lastErrMsg = "";
                Utils.dismissProgressDialog();
                res = false;
                errDlg.show();
            }
        } catch (Exception e) {
            // An exception after res became false still returns false and halts the chain. An
            // exception before that point keeps res true.
            Utils.logE(e);
        }
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first required permission is tested here. If it is granted, the login starts
        // even while the camera permission is still missing.
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            if (ColorCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                proceedAfterPermission();
            } else {
                Utils.logD("permission");
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            Utils.dismissProgressDialog();
        } catch (Exception e) {
            Utils.logE(e.toString());
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            // allGranted ends true only if the array is non-empty and every entry is granted. An
            // empty grantResults, which Android delivers when the request is interrupted, counts
            // as not granted.
            boolean allGranted = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    allGranted = true;
                } else {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                Utils.logD("allgranted");
                proceedAfterPermission();
            } else if (Utils.isValidArrayList((ArrayList<String>) getUngrantedPermissions())) {
                Utils.logD("list ungrantedpermissions :" + getUngrantedPermissions().toString());
                android.app.AlertDialog.Builder builder =
                        new android.app.AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.need_permissions));
                builder.setMessage(getString(R.string.device_permission));
                builder.setPositiveButton(getString(R.string.grant),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Asks again for the whole required set, not only the missing
                                // permissions, and the answer comes back through this same method.
                                PermissionHelper
                                        .requestPermissions(LoginScreen.this, permissionsRequired,
                                                PERMISSION_CALLBACK_CONSTANT);
                            }
                        });
                builder.setNegativeButton(getString(R.string.cancel_btn),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog: no login starts and the screen
                                // stays open.
                                dialog.cancel();
                            }
                        });
                builder.show();
            } else {
                Utils.logD("else allgranted");
                // Reached when grantResults were not all granted yet a fresh check finds nothing
                // missing, for example an empty result array after the permissions were granted
                // elsewhere.
                Toast.makeText(getBaseContext(), getString(R.string.unable_toget_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the login on a background thread. Success leaves the merchant data in
     * Globals.merchantLoginData, and failure leaves a message in Globals.lastErrMsg for
     * onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoginTask extends AsyncTask<LoginRequestData, Object, Object> {
        @Override
        public Object doInBackground(LoginRequestData... args) {
            try {
                String cmsUrl = FingPayUtils.getLoginUrl();
                LoginRequestData reqData = args[0];
                if (Utils.isValidString(cmsUrl) && reqData != null) {
                    String cmdJson = gson.toJson(reqData);
                    if (Utils.isValidString(cmdJson)) {
                        InputStream stream =
                                HttpRequest.postDataLogin(cmsUrl, cmdJson, context, imei, superMerchId);
                        if (stream != null) {
                            LoginResponse response =
                                    Utils.parseResponseLogin(stream, LoginResponse.class, Utils.isGzipEnabled(context), context);
                            if (response != null) {
                                Utils.logD(response.toString());
                                // A response counts as success only when its status is true and it
                                // carries data. A true status with null data also goes to the else
                                // branch and uses the server's message.
                                if (response.isStatus() && response.getData() != null) {
                                    MerchantLoginData merchantLoginData = response.getData();
                                    if (merchantLoginData != null) {
                                        Globals.merchantLoginData = merchantLoginData;
                                    }
                                } else {
                                    Globals.lastErrMsg = response.getMessage();
                                }
                            } else {
                                Globals.lastErrMsg = getString(R.string.response_null);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An earlier message is kept so the first failure is the one shown, and the
                // exception text is used only as a fallback.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            try {
                // Skipped when the activity is finishing. Errors from the dismissal are logged and
                // do not block the next step.
                if (!isFinishing()) {
                    Utils.dismissProgressDialog();
                }
            } catch (Exception e) {
                Utils.logE(e.toString());
            }
            // Moves on to token registration only when no error dialog was shown.
            if (showErrorDialog()) {
                goNext();
            }
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            // Clears any earlier error first, so a message left by another task cannot stop this
            // one, then replaces any open progress dialog with a new one.
            Globals.lastErrMsg = "";
            try {
                Utils.dismissProgressDialog();
                Utils.getProgressDialog(context);
            } catch (Exception e) {
                Utils.logE(e.toString());
            }
        }
    }

    /**
     * Posts the device registration, but the server's reply is only logged, so a false status
     * still lets onPostExecute open the next screen. Only an exception sets lastErrMsg and stops
     * the flow.
     */
    @SuppressLint("StaticFieldLeak")
    public class RegTask extends AsyncTask<CmsUberDeviceRegReqModel, Object, Object> {

        @Override
        public Object doInBackground(CmsUberDeviceRegReqModel... args) {
            try {
                String regUrl = FingPayUtils.getdevUrl();
                CmsUberDeviceRegReqModel requestData = args[0];
                if (Utils.isValidString(regUrl) && requestData != null) {
                    String requestJson = gson.toJson(requestData);
                    if (Utils.isValidString(requestJson)) {
                        InputStream stream = HttpRequest
                                .postDataLogin(regUrl, requestJson, context, imei, superMerchId);
                        if (stream != null) {
                            // Parsed without the gzip flag that the login response uses.
                            GeneralResponse response = Utils
                                    .parseResponse(stream, GeneralResponse.class, getApplicationContext());
                            Utils.logD(response.toString());
                            if (response.isStatus()) {
                                Utils.logD(response.toString());
                            } else {
                                Utils.logD(response.getMessage());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            try {
                if (!isFinishing()) {
                    Utils.dismissProgressDialog();
                }
            } catch (Exception e) {
                Utils.logE(e.toString());
            }
            if (showErrorDialog()) {
                // Opens the next screen only when no error dialog was shown.
                goNextScreen();
            }
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            Globals.lastErrMsg = "";
            try {
                Utils.dismissProgressDialog();
                Utils.getProgressDialog(context);
            } catch (Exception e) {
                Utils.logE(e.toString());
            }
        }
    }

}
