/*
 * Shows a continue button whose click handling is delegated to c_2, created with this activity.
 * Replies come back through onResult, which reports the SMS outcome.
 */
package com.fennotro;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.c_2;

import com.asfinpe.R;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.StatusCodes2;

public class ForgotPIN extends AppCompatActivity implements BooleanCallback {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pin);

        Button requestOtpButton = findViewById(R.id.btnContinue);
        requestOtpButton.setOnClickListener(new c_2(ForgotPIN.this, 2));

    }

    @Override
    public final void onResult(String result, boolean flag) {
        if (!flag) {
            if (result.equals(StatusCodes2.SMS_SENT.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.sms_sent));
                onBackPressed();
            } else if (result.equals(StatusCodes2.SMS_SEND_FAILED.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.failed_to_send_sms));
            }
        }
    }
}
