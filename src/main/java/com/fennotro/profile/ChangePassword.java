/*
 * Lets the user change the account password: onChangePasswordClick runs a chain of checks on three
 * fields and, if all pass, sends the old password and the encrypted new password to the
 * change-password endpoint. onResult turns each known status code into a toast, and a successful
 * change both finishes the screen and calls AppUtils.logout. Unknown replies and a true flag
 * produce no feedback.
 */
package com.fennotro.profile;


import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.google.android.material.textfield.TextInputEditText;

import app.ui.ViewHelper;

import java.util.HashMap;

import app.listeners2.FormUtils;

import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.misc.StatusCodes2;

public class ChangePassword extends AppCompatActivity implements BooleanCallback {

    public TextInputEditText existingPasswordField, newPasswordField, confirmPasswordField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        existingPasswordField = (TextInputEditText) findViewById(R.id.txtExistingPassword);
        newPasswordField = (TextInputEditText) findViewById(R.id.txtNewPassword);
        confirmPasswordField = (TextInputEditText) findViewById(R.id.txtConfirmPassword);

        Button btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
        ViewHelper.styleButton(btnChangePassword);
    }

    public void onChangePasswordClick(View view) {
        Boolean ok = true;
        View focusView = null;

        // Checks nest in this order: existing, new and confirm fields non-empty, then new equals
        // confirm, then new differs from existing, then a length of at least 8. The first failure
        // stops the chain.
        if (!FormUtils.textEquals(existingPasswordField, "")) {
            if (!FormUtils.textEquals(newPasswordField, "")) {
                if (!FormUtils.textEquals(confirmPasswordField, "")) {
                    // Mismatch and same-password failures are shown as toasts with no field error
                    // or focus, unlike the empty and length checks.
                    if (!newPasswordField.getText().toString().trim().equals(confirmPasswordField.getText().toString().trim())) {
                        ok = false;
                        AppUtils.showToast(this, getResources().getString(R.string.new_password_and_confirm_password_do_not_match));
                    } else {
                        // Trimmed comparison: existing "secret" and new " secret " are rejected as
                        // the same password.
                        if (newPasswordField.getText().toString().trim().equals(existingPasswordField.getText().toString().trim())) {
                            ok = false;
                            AppUtils.showToast(this, getResources().getString(R.string.same_password));
                        } else {
                            Integer passwordLength = FormUtils.getLength(newPasswordField);
                            // Uses the length reported by FormUtils.getLength: a reported 7 is
                            // rejected, 8 passes.
                            if (passwordLength < 8) {
                                ok = false;
                                newPasswordField.setError(getResources().getString(R.string.new_password_validation));
                                focusView = newPasswordField;
                                focusView.requestFocus();
                            }
                        }
                    }
                } else {
                    ok = false;
                    confirmPasswordField.setError(getResources().getString(R.string.please_enter_confirm_password));
                    focusView = confirmPasswordField;
                    focusView.requestFocus();
                }
            } else {
                ok = false;
                newPasswordField.setError(getResources().getString(R.string.please_enter_new_password));
                focusView = newPasswordField;
                focusView.requestFocus();
            }
        } else {
            ok = false;
            existingPasswordField.setError(getResources().getString(R.string.please_enter_existing_password));
            focusView = existingPasswordField;
            focusView.requestFocus();
        }

        if (ok) {
            HashMap<String, String> requestFields = new HashMap<>();
            // old_password goes through FormUtils.putFieldText; new_password is trimmed and
            // encrypted here, so its surrounding spaces are not sent.
            FormUtils.putFieldText(existingPasswordField, requestFields, "old_password");
            requestFields.put("new_password", AppUtils.encrypt(newPasswordField.getText().toString().trim()));

            ServerRequest apiRequest = new ServerRequest(this, this, ApiUrls.CHANGE_PASSWORD, requestFields, (BooleanCallback) this, true);
            apiRequest.b();
        }
    }

    @Override
    public void onResult(String result, boolean flag) {
        if (!flag) {
            if (result.equals(StatusCodes2.INVALID_OLD_PASSWORD.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.invalid_old_password));
            } else if (result.equals(StatusCodes2.PASSWORD_CHANGED.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.password_changed_successfully));
                // finish is called before AppUtils.logout, and both run on this activity.
                finish();
                AppUtils.logout(this);
            } else if (result.equals(StatusCodes2.CUSTOMER_NOT_FOUND.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.customer_not_found));
            } else if (result.equals(StatusCodes2.PASSWORD_CHANGE_FAILED.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.unable_to_change_password));
            }
        }
    }
}
