/*
 * Shows the bill payment help menu: an electricity frame and an insurance frame, plus a general
 * help text read from string resources. Tapping a frame passes it to a
 * HelpBillPaymentClickListener built with that frame's index, and the listener decides what to
 * show.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.HelpBillPaymentClickListener;

import com.asfinpe.R;

import app.ui.ViewHelper;

public class HelpBillPayment extends AppCompatActivity {

    public FrameLayout electricityFrame, insuranceFrame;
    public TextView helpTextView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_bill_payment);

        // Set Title
        getSupportActionBar().setTitle(R.string.bill_payment);
        // Enabled Home Button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        electricityFrame = findViewById(R.id.electricity_frame);
        insuranceFrame = findViewById(R.id.insurance_frame);
        helpTextView = findViewById(R.id.tvHelp);

        // Index 0 marks electricity and index 1 marks insurance for the shared listener.
        electricityFrame.setOnClickListener(new HelpBillPaymentClickListener(this, 0));
        insuranceFrame.setOnClickListener(new HelpBillPaymentClickListener(this, 1));

        // The help text is a plain string resource set as is, with no HTML parsing.
        String help = getResources().getString(R.string.help_str);
        helpTextView.setText(help);

        ViewHelper.applyClickEffect(electricityFrame, insuranceFrame);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
