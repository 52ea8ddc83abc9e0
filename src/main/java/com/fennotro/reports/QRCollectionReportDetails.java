/*
 * Shows one QR collection's details from a QRCollectionItem passed in the intent under
 * "QRCollection": amount, payment date, transaction ID, UPI reference, customer, business and
 * display ID.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.misc.QRCollectionItem;

import com.asfinpe.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QRCollectionReportDetails extends AppCompatActivity {

    public TextView tvAmount, tvDate, tvTransactionID, tvUPIReferenceNumber, tvCustomerName, tvBusinessName, tvDisplayID;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcollection_report_details);

        getSupportActionBar().setTitle(R.string.transaction_details);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvAmount = findViewById(R.id.tvAmount);
        tvDate = findViewById(R.id.tvTransactionDate);
        tvTransactionID = findViewById(R.id.tvTransactionID);
        tvUPIReferenceNumber = findViewById(R.id.tvUPIReferenceNumber);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        tvBusinessName = findViewById(R.id.tvBusinessName);
        tvDisplayID = findViewById(R.id.tvDisplayID);

        Intent intent = getIntent();
        // Without this extra, the text views keep whatever text the layout gives them.
        if (intent.hasExtra("QRCollection")) {
            QRCollectionItem item = (QRCollectionItem) intent.getSerializableExtra("QRCollection");

            BigDecimal amount;
            try {
                // An amount that isn't numeric is shown as 0.
                amount = new BigDecimal(item.amount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }
            // stripTrailingZeros with toPlainString trims the fraction without scientific
            // notation. For example, "100.50" shows as "100.5" and "100.00" shows as "100" rather
            // than "1E+2".
            amount = amount.stripTrailingZeros();
            tvAmount.setText(amount.toPlainString());

            // Stays empty if the date doesn't parse, so the date view shows blank text.
            String paymentDate = "";
            try {
                // The incoming time is 24-hour, and the display uses 12-hour with an AM/PM marker,
                // so 14:05:00 shows as 02:05:00 PM.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.paymentDate);
                paymentDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvDate.setText(paymentDate);

            // The remaining fields are shown as received, without formatting.
            tvTransactionID.setText(item.transactionID);
            tvUPIReferenceNumber.setText(item.upiReferenceNumber);
            tvCustomerName.setText(item.customerName);
            tvBusinessName.setText(item.businessName);
            tvDisplayID.setText(item.displayID);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up acts as Back for this detail screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
