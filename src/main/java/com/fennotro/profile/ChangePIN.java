/*
 * Lets the user replace a PIN: onChangePINClick validates the existing and new PIN fields, then
 * posts the old PIN and the encrypted new PIN to the change-PIN endpoint, and onResult maps the
 * reply to a toast. Only a PIN_CHANGED reply closes the screen; the failure codes leave it open
 * for another try.
 */
package com.fennotro.profile;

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

import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.misc.StatusCodes2;

public class ChangePIN extends AppCompatActivity implements BooleanCallback {

    public EditText existingPinField, newPinField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);

        existingPinField = (EditText) findViewById(R.id.txtExistingPIN);
        newPinField = (EditText) findViewById(R.id.txtNewPIN);

        Button btnChangePIN = (Button) findViewById(R.id.btnChangePIN);
        // Only styling is applied here; no click listener is set in this class, and
        // onChangePINClick has the public View-parameter form that a layout onClick attribute
        // uses.
        ViewHelper.styleButton(btnChangePIN);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onChangePINClick(View view) {
        Boolean ok = true;
        View focusView = null;

        // Checks run in order: existing PIN present, new PIN present, new differs from existing.
        // Only the first failure is marked with an error and given focus.
        if (!FormUtils.isEmpty(existingPinField, "")) {
            if (FormUtils.isEmpty(newPinField, "")) {
                ok = false;
                newPinField.setError(getResources().getString(R.string.please_enter_new_PIN));
                focusView = newPinField;
                focusView.requestFocus();
            } else {
                // Compared after trimming: existing "1234 " and new "1234" count as the same PIN
                // and are rejected.
                if (existingPinField.getText().toString().trim().equals(newPinField.getText().toString().trim())) {
                    ok = false;
                    newPinField.setError(getResources().getString(R.string.old_and_new_security_access_pin_cannot_be_same));
                    focusView = newPinField;
                    focusView.requestFocus();
                }
            }
        } else {
            ok = false;
            existingPinField.setError(getResources().getString(R.string.please_enter_existing_PIN));
            focusView = existingPinField;
            focusView.requestFocus();
        }

        if (ok) {
            HashMap<String, String> requestFields = new HashMap<>();
            // old_pin goes through FormUtils.putField, while new_pin is trimmed and encrypted
            // here.
            FormUtils.putField(existingPinField, requestFields, "old_pin");
            requestFields.put("new_pin", AppUtils.encrypt(newPinField.getText().toString().trim()));

            ServerRequest apiRequest = new ServerRequest(this, this, ApiUrls.CHANGE_PIN, requestFields, (BooleanCallback) this, true);
            apiRequest.b();
        }
    }

    @Override
    public void onResult(String result, boolean flag) {
        if (!flag) {
            // Replies matching none of the three codes are ignored, and a true flag skips handling
            // entirely.
            if (result.equals(StatusCodes2.PIN_CHANGED.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.PIN_changed_successfully));
                finish();
            } else if (result.equals(StatusCodes2.PIN_CHANGE_FAILED.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.failed_to_change_security_access_pin));
            } else if (result.equals(StatusCodes2.INVALID_OLD_PIN.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.invalid_old_PIN));
            }
        }
    }
}
