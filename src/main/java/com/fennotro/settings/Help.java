/*
 * Shows the top-level help menu with two tappable frames, one for recharge help and one for bill
 * payment help. Both frames share one HelpClickListener class and are told apart by index 0 or 1,
 * which the listener uses to decide what to open.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.HelpClickListener;

import com.asfinpe.R;

import app.ui.ViewHelper;

public class Help extends AppCompatActivity {

    public FrameLayout rechargeFrame, billPaymentFrame;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Set Title
        getSupportActionBar().setTitle(R.string.help);
        // Enabled Home Button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        rechargeFrame = findViewById(R.id.recharge_frame);
        billPaymentFrame = findViewById(R.id.bill_payment_frame);

        // The index tells the shared listener which frame was tapped: 0 for recharge, 1 for bill
        // payment.
        rechargeFrame.setOnClickListener(new HelpClickListener(this, 0));
        billPaymentFrame.setOnClickListener(new HelpClickListener(this, 1));

        ViewHelper.applyClickEffect(rechargeFrame, billPaymentFrame);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow acts as back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
