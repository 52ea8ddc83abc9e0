/*
 * Shows the recharge help menu with four tappable frames: prepaid, postpaid, DTH and landline.
 * Each frame gets its own HelpRechargeClickListener built with a distinct index from 0 to 3, and
 * the listener uses that index to decide what to open. The same click effect is applied to all
 * four frames, and the up arrow acts as back.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.HelpRechargeClickListener;

import com.asfinpe.R;

import app.ui.ViewHelper;

public class HelpRecharge extends AppCompatActivity {

    public FrameLayout prepaidFrame, postpaidFrame, dthFrame, landlineFrame;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_recharge);

        // Set Title
        getSupportActionBar().setTitle(R.string.recharge);
        // Enabled Home Button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        prepaidFrame = findViewById(R.id.prepaid_frame);
        postpaidFrame = findViewById(R.id.postpaid_frame);
        dthFrame = findViewById(R.id.dth_frame);
        landlineFrame = findViewById(R.id.landline_frame);

        // The indexes follow the order prepaid 0, postpaid 1, DTH 2, landline 3. Changing that
        // order changes which help each frame opens.
        prepaidFrame.setOnClickListener(new HelpRechargeClickListener(this, 0));
        postpaidFrame.setOnClickListener(new HelpRechargeClickListener(this, 1));
        dthFrame.setOnClickListener(new HelpRechargeClickListener(this, 2));
        landlineFrame.setOnClickListener(new HelpRechargeClickListener(this, 3));

        ViewHelper.applyClickEffect(prepaidFrame, postpaidFrame, dthFrame, landlineFrame);

    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
