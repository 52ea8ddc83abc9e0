/*
 * Runs the login screen: mobile-and-password login, Google sign-in backed by Firebase, and
 * registration of new Google users, all gated on the device location. onCreate wires the views and
 * starts the location permission check, which leads to startLocationUpdates once permission is
 * held. Each server call sets currentStep first and passes this activity as the callback, so
 * onResult(String, boolean) picks the branch for that step. Google sign-in and registration come
 * back through onActivityResult under request codes 1 and 6487. Both end in completeGoogleLogin,
 * while password login goes either to an OTP screen or straight to LoginSuccessLauncher.
 */
package com.fennotro;

import actions.DismissClickListener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.biometric.EnableLocationClickListener;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.tasks.ApiCallTask;
import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;
import app.tasks.LoginSuccessLauncher;

import com.asfinpe.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.fennotro.settings.FAQ;
import com.fennotro.settings.Support;

import java.util.HashMap;

import app.listeners2.FormUtils;
import app.listeners2.LocationUpdateCallback;
import app.listeners2.LoginLocationListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.alignment.AlignmentType;

import app.misc.AppUtils;
import app.misc.StatusCodes2;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;
import app.misc.StringCallback2;

import app.dialogs.ConfirmDialog;
import app.ui.ViewHelper;
import app.buttons.DialogButton;

/**
 * Implements both callback interfaces so that ApiCallTask and ServerRequest, which receive this
 * activity, can report back to it.
 */
public class LoginActivity extends AppCompatActivity implements BooleanCallback, StringCallback2 {
    /**
     * Stays null until startLocationUpdates runs, which onDestroy relies on to decide whether
     * there are updates to remove.
     */
    public FusedLocationProviderClient fusedLocationClient;
    public LocationUpdateCallback locationCallback;
    public TextView forgotPasswordView;
    public TextView registerView;
    public EditText mobileInput, passwordInput;
    public Button loginButton;

    public CheckBox termsCheckBox;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Starts at 0, which matches none of the STEP_ values, so a server result before any request
     * is set up falls through every branch of onResult(String, boolean).
     */
    public Integer currentStep = 0;
    /**
     * The steps are compared with compareTo rather than ==, because these are boxed Integer
     * objects.
     */
    public final Integer STEP_LOGIN = 1, STEP_OTP = 3, STEP_REGISTER = 4;

    public final Integer LOCATION_PERMISSION_REQUEST = 101;
    /**
     * The pair 0.0/0.0 means no location has been read yet; onLoginClick refuses to log in while
     * both are still zero.
     */
    public Double latitude = 0.0, longitude = 0.0;
    /**
     * Shared between Google sign-in, the registration result and completeGoogleLogin. It must hold
     * the account email before a STEP_OTP or STEP_REGISTER result arrives.
     */
    public String email = "";
    /**
     * Set before the STEP_OTP request is sent, so the STEP_OTP branch can read the display name
     * and photo from it without a null check.
     */
    public GoogleSignInAccount googleAccount;

    public LinearLayout faqLayout, contactLayout, emailLayout,demoLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mobileInput = findViewById(R.id.txtLoginID);
        passwordInput = findViewById(R.id.txtPassword);
        forgotPasswordView = findViewById(R.id.tvForgotPassword);
        registerView = findViewById(R.id.tvRegister);
        loginButton = findViewById(R.id.btnLogin);

        faqLayout = findViewById(R.id.faq_layout);
        contactLayout = findViewById(R.id.contact_layout);
        emailLayout = findViewById(R.id.email_layout);
        demoLayout = findViewById(R.id.demo_layout);

        termsCheckBox = findViewById(R.id.cbTerms);
        LinearLayout registerLayout = findViewById(R.id.registerLayout);

        String termsText = "Terms and Conditions";
        // Only the "Terms and Conditions" part of the checkbox label is made clickable, with its
        // own handler, so tapping it does not just toggle the box.
        AppUtils.setClickableSpans(termsCheckBox, new Pair[]{new Pair<>(termsText, new androidx.appcompat.app.c_2(this,3))});

        // Underlines the register link so it reads as a link.
        registerView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        ViewHelper.setupViews(
                forgotPasswordView, registerView, loginButton,
                faqLayout, contactLayout, emailLayout, demoLayout
        );

        // Location is requested as soon as the screen opens, so coordinates can be in place by the
        // time the user taps login.
        requestLocationPermission();
    }

    @Override
    public final void onDestroy() {
        // Both fields are set only by startLocationUpdates. If permission was never granted,
        // neither is set and there is nothing to remove.
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    public final void requestLocationPermission() {
        // When permission is already held, the prompt is skipped and setup starts at once.
        // Otherwise the answer arrives in onRequestPermissionsResult under code 101.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
            }
        } else {
            startLocationUpdates();
        }
    }

    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        // Checks the device location settings against the request before anything else. The
        // success and failure listeners decide what happens next.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        SettingsClient client = LocationServices.getSettingsClient(this);

        locationCallback = new LocationUpdateCallback(this, 0);
        // Asks for a fix every 10,000 ms (10 s), but takes one as often as every 5,000 ms when
        // available, at high accuracy.
        LocationRequest locationRequest = new LocationRequest().setInterval(1000 * 10).setFastestInterval(1000 * 5).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(this, new ConfirmationData(this, locationRequest, 19)).addOnFailureListener(this, new LoginLocationListener(this,1));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // An empty grantResults array (the prompt was dismissed) is treated the same as a
            // denial, so the blocking location dialog is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                showLocationSettingsDialog();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the Google sign-in intent started by onGoogleSignInClick. getResult throws
        // ApiException when sign-in failed or was cancelled, which ends in a toast.
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                googleAccount = account;
                // The Google ID token is exchanged for a Firebase sign-in. If that sign-in fails,
                // nothing is shown and no server call is made.
                FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null)).addOnCompleteListener(this, signIn -> {
                    if (signIn.isSuccessful()) {
                        email = account.getEmail();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("email", AppUtils.encrypt(email));
                        // currentStep is set before the call so that the email login reply is
                        // handled by the STEP_OTP branch of onResult.
                        currentStep = STEP_OTP;
                        new ServerRequest(this, this, ApiUrls.emailLogin, params, this, Boolean.TRUE).b();
                    }
                });
            } catch (ApiException e) {
                e.printStackTrace();
                AppUtils.showToast(this, getResources().getString(R.string.something_went_wrong));
            }
        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                startLocationUpdates();
            } else if (resultCode == RESULT_CANCELED) {
                showLocationSettingsDialog();
            }
        } else if (requestCode == 6487) {
            if (resultCode == RESULT_OK && data != null) {
                String name = data.getStringExtra("Name");
                String email = data.getStringExtra("Email");
                String mobile = data.getStringExtra("Mobile");
                String customerType = data.getStringExtra("CustomerType");

                HashMap<String, String> params = new HashMap<>();
                params.put("first_name", AppUtils.encrypt(name));
                params.put("email", AppUtils.encrypt(email));
                params.put("mobile", AppUtils.encrypt(mobile));
                params.put("customer_type", AppUtils.encrypt(customerType));

                // The address fields are sent only when all seven extras are present. If even one
                // is missing, none of them are sent.
                if (data.hasExtra("address") && data.hasExtra("village") && data.hasExtra("pincode") &&
                        data.hasExtra("taluka") && data.hasExtra("district") && data.hasExtra("state") &&
                        data.hasExtra("business_name")) {

                    params.put("address", AppUtils.encrypt(data.getStringExtra("address")));
                    params.put("village", AppUtils.encrypt(data.getStringExtra("village")));
                    params.put("pincode", AppUtils.encrypt(data.getStringExtra("pincode")));
                    params.put("taluka", AppUtils.encrypt(data.getStringExtra("taluka")));
                    params.put("district", AppUtils.encrypt(data.getStringExtra("district")));
                    params.put("state", AppUtils.encrypt(data.getStringExtra("state")));
                    params.put("business_name", AppUtils.encrypt(data.getStringExtra("business_name")));

                    // date_of_birth is read only inside the address block, so it is dropped when
                    // the address extras are incomplete.
                    if (data.hasExtra("date_of_birth")) {
                        params.put("date_of_birth", AppUtils.encrypt(data.getStringExtra("date_of_birth")));
                    }
                }

                // The local email shadows the field, so it is copied across here. The
                // STEP_REGISTER branch passes the field to completeGoogleLogin.
                this.email = email;
                currentStep = STEP_REGISTER;
                new ServerRequest(this,this, ApiUrls.REGISTER, params, this, Boolean.TRUE).b();
            }
        }
    }

    public final void showLocationSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Cannot be cancelled and offers a single neutral button, so the only way out is the
        // enable-location action.
        Dialog alertDialog = builder.setCancelable(false).setTitle(getString(R.string.please_enable_location)).setMessage(R.string.location_is_required_for_login_into_app).setNeutralButton(getString(R.string.enable_location), new EnableLocationClickListener(this, 2)).create();

        // Any exception from show() is only printed, and the dialog is simply not shown.
        try { alertDialog.show(); }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the screen directly. It only
        // opens this yes/no confirmation.
        ConfirmationData confirmationData = new ConfirmationData((int) (25), getResources().getString(R.string.exit), AlignmentType.CENTER);
        DialogMessage dialogMessage = new DialogMessage(getResources().getString(R.string.are_you_sure_you_want_to_exit));
        DialogButton yes = new DialogButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_exit_to_app_24, new LoginLocationListener(this), 2);
        DialogButton no = new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new DismissClickListener(), 2);
        (new ConfirmDialog(this, confirmationData, dialogMessage, false, yes, no, -111)).show();
    }

    @Override
    public final void onResult(String ipAddress) {
        HashMap<String, String> params = new HashMap<>();
        FormUtils.putText(mobileInput, params, "mobile_number");
        params.put("password", AppUtils.encrypt(passwordInput.getText().toString().trim()));
        params.put("ip", AppUtils.encrypt(ipAddress));
        params.put("latitude", AppUtils.encrypt(latitude.toString()));
        params.put("longitude", AppUtils.encrypt(longitude.toString()));
        params.put("device_name", AppUtils.encrypt(Build.MODEL));
        // Marks the reply as a password-login reply for onResult(String, boolean).
        currentStep = STEP_LOGIN;
        new ServerRequest(this, this, ApiUrls.LOGIN, params, this, Boolean.TRUE).b();
    }

    @Override
    public final void onResult(String status, boolean isAPIError) {
        // Replies flagged as API errors are ignored here, with no message shown.
        if (!isAPIError) {
            if(currentStep.compareTo(STEP_LOGIN) == 0) {
                // Known status codes arrive as plain strings and are matched first. Anything else
                // is parsed as JSON, and a parse failure ends in the generic error toast.
                if (status.equals(StatusCodes2.ACCOUNT_DEACTIVE.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.account_deactive));
                } else if (status.equals(StatusCodes2.SOMETHING_WENT_WRONG.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.something_went_wrong));
                } else if (status.equals(StatusCodes2.INVALID_PASSWORD.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_password));
                }  else if (status.equals(StatusCodes2.MOBILE_NOT_FOUND.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.mobile_number_not_found));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(status);
                        // A parsed status other than success leaves the screen as it is, with no
                        // message.
                        if (jsonObject.getString("status").equals(StatusCodes2.STATUS_SUCCESS.toString())) {
                            AppUtils.authToken = jsonObject.getString("customer_id");
                            AppUtils.userId = jsonObject.getString("token");
                            Boolean isLogin = false;

                            // auth "1" means a second verification step is needed. Without it, the
                            // credentials are saved and the user goes straight to the success
                            // launcher.
                            if (jsonObject.has("auth")) {
                                if (jsonObject.getString("auth").equals("1")) {
                                    isLogin = true;
                                }
                            }

                            String userType = "1";
                            if (jsonObject.has("otp_type")) {
                                userType = jsonObject.getString("otp_type");
                            }

                            String userEmail = "";
                            if (jsonObject.has("email")) {
                                userEmail = jsonObject.getString("email");
                            }

                            if (isLogin) {
                                Intent intent;
                                // otp_type "2" chooses email OTP, but only when the reply also has
                                // a non-empty email. For example, otp_type "2" with no email key
                                // falls back to VerifyLoginOTP.
                                if (userType.equals("2") && !(userEmail.equals(""))) {
                                    intent = new Intent(this, VerifyLoginEmailOTP.class);
                                    intent.putExtra("Email", userEmail);
                                    intent.putExtra("MobileNumber", mobileInput.getText().toString().trim());
                                    intent.putExtra("Password", passwordInput.getText().toString().trim());
                                } else {
                                    intent = new Intent(this, VerifyLoginOTP.class);
                                    intent.putExtra("MobileNumber", mobileInput.getText().toString().trim());
                                    intent.putExtra("Password", passwordInput.getText().toString().trim());
                                }
                                startActivity(intent);
                                // Finishing removes the login screen from the back stack once the
                                // OTP screen is started.
                                finish();
                            } else {
                                AppUtils.saveLoginCredentials(this, mobileInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                                new LoginSuccessLauncher(true, false).launch(this, this);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showToast(this, getResources().getString(R.string.something_went_wrong));
                    }
                }
            }
            else if (currentStep.compareTo(STEP_OTP) == 0) {
                // NOT_FOUND means the Google email has no account. Registration is opened for a
                // result under 6487, with PhotoUrl sent as "" when the account has no photo.
                if (status.equals(StatusCodes2.NOT_FOUND.toString())) {
                    Intent intent = new Intent(this, UserRegistration.class);
                    intent.putExtra("DisplayName", googleAccount.getDisplayName());
                    intent.putExtra("Email", email);
                    intent.putExtra("PhoneNumber", (String) null);
                    intent.putExtra("PhotoUrl", googleAccount.getPhotoUrl() == null ? "" : googleAccount.getPhotoUrl().toString());
                    startActivityForResult(intent, 6487);
                } else if (!status.equals(StatusCodes2.OTP_VERIFIED.toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(status);
                        if (jsonObject.getString("status").equals("1")) {
                            completeGoogleLogin(jsonObject.getString("customer_id"), jsonObject.getString("token"), email, jsonObject.getString("password"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else if (currentStep.compareTo(STEP_REGISTER) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(status);
                    // A reply other than "1" shows the registration-failed toast, but a malformed
                    // reply is only logged.
                    if (jsonObject.getString("status").equals("1")) {
                        String customer_id = jsonObject.getString("customer_id");
                        String token = jsonObject.getString("token");
                        String pass = jsonObject.getString("password");
                        completeGoogleLogin(customer_id, token, email, pass);
                    } else { AppUtils.showToast(this, getResources().getString(R.string.registration_failed)); }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void onLoginClick(View view) {
        // Both fields are trimmed before they are checked, so a password of spaces counts as
        // empty.
        String loginID = mobileInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        Boolean valid = true;

        // The location check comes first. Without a fix, the form is not checked at all and the
        // location dialog is shown instead.
        if (longitude.compareTo(0.0) == 0 && latitude.compareTo(0.0) == 0) {
            valid = false;
            showLocationSettingsDialog();
        } else {
            if (loginID.equals("")) {
                valid = false;
                mobileInput.setError(getString(R.string.please_enter_mobile_number));
                mobileInput.requestFocus();
            } else if (!(loginID.length() == 10 && AppUtils.isValidMobile(loginID))) {
                valid = false;
                mobileInput.setError(getString(R.string.please_enter_valid_mobile_number));
                mobileInput.requestFocus();
            } else if (password.equals("")) {
                valid = false;
                passwordInput.setError(getString(R.string.enter_password));
                passwordInput.requestFocus();
            } else if (!(password.length() >= 8)) {
                valid = false;
                passwordInput.setError(getResources().getString(R.string.please_enter_valid_password));
                passwordInput.requestFocus();
            }
            else if (!termsCheckBox.isChecked()) {
                valid = false;
                AppUtils.showToast(this, getResources().getString(R.string.please_check_terms_and_conditions));
            }
        }

        // Only the first failed check is reported, because the checks form one else-if chain.
        if (valid) {
            // The request is not sent from here. It is built in onResult(String) once this task
            // calls back.
            new ApiCallTask(this, this, this, 25, 0).execute();
        }
    }

    public void onForgotPasswordClick(View view) {
        Intent intent = new Intent(this, VerifyMobile.class);
        startActivity(intent);
    }

    public void onRegisterClick(View view) {
        Intent intent = new Intent(this, CustomerMobileVerification.class);
        startActivity(intent);
    }

    public void onGoogleSignInClick(View view) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build();
        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), 1);
    }

    public void onContactClick(View view) {
        Intent intent = new Intent(this, Support.class);
        startActivity(intent);
    }

    public void onEmailClick(View view) {
        Intent intent = new Intent(this, Support.class);
        // Opens the same Support screen as onContactClick, but with an extra "email" key.
        intent.putExtra("email","email");
        startActivity(intent);
    }

    public void onFAQClick(View view) {
        Intent intent = new Intent(this, FAQ.class);
        startActivity(intent);
    }

    public void onDemoClick(View view) {

    }



    /**
     * commit() writes the preferences synchronously, so they are stored before the launcher runs.
     * The lint warning about apply() is suppressed for this reason.
     */
    @SuppressLint("ApplySharedPref")
    public final void completeGoogleLogin(String customer_id, String token, String email, String pass) {
        // Sets the same two AppUtils fields, in the same order, as the password-login success
        // branch.
        AppUtils.authToken = customer_id;
        AppUtils.userId = token;
        AppUtils.showToast(this, getResources().getString(R.string.login_successful));

        SharedPreferences pref = getSharedPreferences("google_login_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The is_google_login flag and the encrypted email and password are stored in a private
        // preferences file separate from the one AppUtils.saveLoginCredentials uses.
        editor.putBoolean("is_google_login", true);
        editor.putString("email", AppUtils.encrypt(email));
        editor.putString("pass", AppUtils.encrypt(pass));
        editor.commit();

        new LoginSuccessLauncher(true, false).launch(this, this);
    }
}
