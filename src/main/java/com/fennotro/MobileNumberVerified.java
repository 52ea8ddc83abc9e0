/*
 * Confirms a verified mobile number and, when Next is pressed, passes the mobile number and refer
 * code on to CustomerEmailVerification.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;

import app.ui.ViewHelper;

public class MobileNumberVerified extends AppCompatActivity {
    public String mobileNumber = "", referCode = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_number_verified);

        Button btnNext = findViewById(R.id.btnNext);
        ViewHelper.applyStyle(btnNext);

        Intent i = getIntent();
        // Both extras are needed. If either is missing, both fields stay empty and are forwarded
        // empty.
        if (i.hasExtra("MobileNumber") && i.hasExtra("ReferCode")) {
            mobileNumber = i.getStringExtra("MobileNumber");
            referCode = i.getStringExtra("ReferCode");
        }
    }

    public void onNextClick(View v) {
        Intent i = new Intent(this, CustomerEmailVerification.class);
        i.putExtra("MobileNumber", mobileNumber);
        i.putExtra("ReferCode", referCode);
        startActivity(i);
        // Finishing means Back from the next screen skips this one.
        finish();
    }
}
