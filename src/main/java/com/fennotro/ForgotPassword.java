/*
 * Lets the user set a new password for the mobile number passed in the intent. onSetPasswordClick
 * validates the two fields in order and, when every check passes, posts the encrypted number and
 * trimmed password to SET_PASSWORD. onResult treats "1" as success and "2" as failure. On success
 * it logs out when a saved credential pair exists, and otherwise just closes.
 */
package com.fennotro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;

import app.ui.ViewHelper;

import java.util.HashMap;

import app.listeners2.FormUtils;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;

public class ForgotPassword extends AppCompatActivity implements BooleanCallback {

    public EditText newPasswordField, confirmPasswordField;
    public Button setPasswordButton;
    /**
     * Stays "" when the intent has no MobileNumber extra, and is still encrypted and sent in that
     * case.
     */
    public String mobileNumber = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        newPasswordField = findViewById(R.id.txtNewPassword);
        confirmPasswordField = findViewById(R.id.txtConfirmPassword);

        setPasswordButton = findViewById(R.id.btnSetPassword);

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
        }

        Button[] buttons = {setPasswordButton};
        ViewHelper.applyStyle(buttons);
    }

    public void onSetPasswordClick(View view) {

        // Checks run in order, and only the first failure is reported. Passwords "abc" and "abcd"
        // get the mismatch toast, not the length error, while "abc" and "abc" pass the match check
        // and then fail because 3 < 8.
        Boolean status = true;
        if (FormUtils.textEquals(newPasswordField, "")) {
            status = false;
            newPasswordField.setError(getResources().getString(R.string.please_enter_new_password));
            newPasswordField.requestFocus();
        } else if (FormUtils.textEquals(confirmPasswordField, "")) {
            status = false;
            confirmPasswordField.setError(getResources().getString(R.string.please_enter_confirm_password));
            confirmPasswordField.requestFocus();
        } else if (!newPasswordField.getText().toString().trim().equals(confirmPasswordField.getText().toString().trim())) {
            status = false;
            AppUtils.showToast(this, getResources().getString(R.string.new_password_and_confirm_password_do_not_match));
        } else if (newPasswordField.getText().toString().trim().length() < 8) {
            status = false;
            newPasswordField.setError(getResources().getString(R.string.new_password_validation));
            newPasswordField.requestFocus();
        }

        if (status) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile_number", AppUtils.encrypt(mobileNumber));
            // The trimmed value is what gets sent, so leading and trailing spaces never become
            // part of the password.
            params.put("new_password", AppUtils.encrypt(newPasswordField.getText().toString().trim()));
            new ServerRequest(ForgotPassword.this, ForgotPassword.this, ApiUrls.SET_PASSWORD, params, ForgotPassword.this, true).b();
        }

    }

    @Override
    public final void onResult(String result, boolean flag) {
        if (!flag) {
            if (result.equals("1")) {
                AppUtils.showToast(this, getResources().getString(R.string.password_set_successfully));
                SharedPreferences preferences = this.getSharedPreferences("login_pref", Context.MODE_PRIVATE);
                SharedPreferences preferences1 = this.getSharedPreferences("google_login_pref", Context.MODE_PRIVATE);
                // Logout runs when either preference file holds a complete pair, username and
                // password or email and pass; a file holding only one key of its pair does not
                // count.
                if ((preferences.contains("username") && preferences.contains("password")) || (preferences1.contains("email") && preferences1.contains("pass"))) {
                    AppUtils.logout(this);
                } else {
                    finish();
                }
            } else if (result.equals("2")) {
                // Results other than "1" and "2" are ignored without feedback.
                AppUtils.showToast(this, getResources().getString(R.string.unable_to_set_password));
            }
        }
    }

}
