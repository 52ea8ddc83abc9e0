/*
 * Shows one fund request using only the Intent's string extras, with no request of its own. Each
 * field goes through text(), so a missing extra or the text "null" appears as blank. The status
 * code is matched against the FundRequestStatus values' toString() text and shown as a coloured
 * word.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.misc.FundRequestStatus;

import com.asfinpe.R;

/**
 * One fund request in full, as FundRequestSummary hands it over: one string extra per field.
 */
public class FundRequestDetails extends AppCompatActivity {

    public TextView tvTransactionNumber, tvAmount, tvFromBank, tvToBank, tvStatus, tvRequestDate, tvPaymentMode,
            tvProcessDate, tvRemark, tvPaymentDate;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request_details);

        getSupportActionBar().setTitle(R.string.fund_request_details);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTransactionNumber = findViewById(R.id.tvTransactionNumber);
        tvAmount = findViewById(R.id.tvAmount);
        tvFromBank = findViewById(R.id.tvFromBank);
        tvToBank = findViewById(R.id.tvToBank);
        tvStatus = findViewById(R.id.tvStatus);
        tvRequestDate = findViewById(R.id.tvRequestDate);
        tvPaymentMode = findViewById(R.id.tvPaymentMode);
        tvProcessDate = findViewById(R.id.tvProcessDate);
        tvRemark = findViewById(R.id.tvRemark);
        tvPaymentDate = findViewById(R.id.tvPaymentDate);

        Intent intent = getIntent();
        tvTransactionNumber.setText(text(intent, "TransactionNumber"));
        // The rupee sign is always added. With no "Amount" extra the view shows just the sign and
        // a space.
        tvAmount.setText(getResources().getString(R.string.rupee) + " " + text(intent, "Amount"));
        tvFromBank.setText(text(intent, "FromBank"));
        tvToBank.setText(text(intent, "ToBank"));
        tvRequestDate.setText(text(intent, "RequestDate"));
        tvPaymentMode.setText(text(intent, "PaymentMode"));
        tvProcessDate.setText(text(intent, "ProcessDate"));
        tvRemark.setText(text(intent, "Remark"));
        tvPaymentDate.setText(text(intent, "PaymentDate"));

        // The status code is shown as a word, coloured as in the summary list.
        String status = text(intent, "Status");
        // The match is against each enum value's toString() and is exact, so another spelling or
        // case falls to the last branch. An unknown code is shown as it came, in the view's
        // default colour. A missing status shows blank.
        if (status.equals(FundRequestStatus.APPROVED.toString())) {
            tvStatus.setText(R.string.approved);
            tvStatus.setTextColor(getResources().getColor(R.color.green));
        } else if (status.equals(FundRequestStatus.REJECTED.toString())) {
            tvStatus.setText(R.string.rejected);
            tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
        } else if (status.equals(FundRequestStatus.PROCESSING.toString())) {
            tvStatus.setText(R.string.processing);
            tvStatus.setTextColor(getResources().getColor(R.color.yellow));
        } else if (status.equals(FundRequestStatus.FAILED.toString())) {
            tvStatus.setText(R.string.failed);
            tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
        } else {
            tvStatus.setText(status);
        }
    }

    /** The extra's text, or "" when the request does not have that field yet. */
    private String text(Intent intent, String key) {
        String value = intent.getStringExtra(key);
        // The text "null" is treated like a missing extra, since a JSON null read as a string
        // gives that text.
        return value == null || value.equals("null") ? "" : value;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow acts as the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
