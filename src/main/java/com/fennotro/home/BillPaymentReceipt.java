/*
 * Shows the receipt of one recharge or bill payment passed in the intent, and lets the member
 * share it as plain text. onCreate binds the views, reads the TransactionItem2 extra, fills each
 * field from it and wires the share button. statusText turns the status code into a string
 * resource used both on screen and in the shared text, which shareReceipt builds from the same
 * transaction.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.StatusCodes3;
import app.misc.TransactionItem2;

import com.asfinpe.R;

/**
 * Receipt of one recharge or bill payment ("Transaction", from TransactionHistoryDetails), which
 * the member can share as text with the customer.
 */
public class BillPaymentReceipt extends AppCompatActivity {

    public ImageView ivOperator;
    public TextView tvOperator, tvServiceName, tvNumber, tvCustomerName, tvAmount, tvStatus, tvTransactionId,
            tvOperatorReference, tvDate;
    public Button btnShare;
    public TransactionItem2 transaction;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_payment_receipt);

        getSupportActionBar().setTitle(R.string.receipt);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ivOperator = findViewById(R.id.ivOperator);
        tvOperator = findViewById(R.id.tvOperator);
        tvServiceName = findViewById(R.id.tvServiceName);
        tvNumber = findViewById(R.id.tvNumber);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        tvAmount = findViewById(R.id.tvAmount);
        tvStatus = findViewById(R.id.tvStatus);
        tvTransactionId = findViewById(R.id.tvTransactionId);
        tvOperatorReference = findViewById(R.id.tvOperatorReference);
        tvDate = findViewById(R.id.tvDate);
        btnShare = findViewById(R.id.btnShare);

        Intent intent = getIntent();
        // Without the extra there is nothing to show, so the screen closes, and the return keeps
        // the fill-in below from running.
        if (!intent.hasExtra("Transaction")) {
            finish();
            return;
        }
        transaction = (TransactionItem2) intent.getSerializableExtra("Transaction");

        // The operator image field is a path joined onto ApiUrls.imageBaseUrl to form the full
        // image address.
        AppUtils.loadImage(this, ivOperator, ApiUrls.imageBaseUrl + transaction.operatorImage);
        tvOperator.setText(transaction.operatorName);
        tvServiceName.setText(transaction.serviceName);
        tvNumber.setText(transaction.number);
        tvCustomerName.setText(transaction.customerName);
        // The rupee sign comes from resources, so an amount of 250 shows as the sign, a space and
        // 250.
        tvAmount.setText(getResources().getString(R.string.rupee) + " " + transaction.amount);
        tvStatus.setText(statusText(transaction.statusCode));
        tvTransactionId.setText(transaction.transactionId);
        tvOperatorReference.setText(transaction.operatorReference);
        tvDate.setText(transaction.date);

        btnShare.setOnClickListener(v -> shareReceipt());
    }

    /** The StatusCodes3 code as the word the transaction screens show. */
    public final int statusText(String statusCode) {
        // Returns a string resource id, not text, so callers either pass it to setText or resolve
        // it with getString, as shareReceipt does.
        if (statusCode.equals(StatusCodes3.ONE.toString())) {
            return R.string.success;
        } else if (statusCode.equals(StatusCodes3.THREE.toString())) {
            return R.string.failed;
        } else if (statusCode.equals(StatusCodes3.FOUR.toString())) {
            return R.string.refund;
        } else if (statusCode.equals(StatusCodes3.FIVE.toString())) {
            return R.string.request;
        }
        // Any code matching none of the four constants shows as pending, so the status field is
        // never left blank.
        return R.string.pending;
    }

    public final void shareReceipt() {
        StringBuilder text = new StringBuilder();
        // The text opens with the app name, a dash and the word for receipt, then a blank line
        // before the details.
        text.append(getResources().getString(R.string.app_name)).append(" - ").append(getResources().getString(R.string.receipt)).append("\n\n");
        text.append(transaction.serviceName).append(": ").append(transaction.operatorName).append("\n");
        text.append(getResources().getString(R.string.number)).append(": ").append(transaction.number).append("\n");
        // The customer line is left out when the name is null, empty or the literal text "null",
        // so no placeholder line appears in the shared text.
        if (transaction.customerName != null && !transaction.customerName.equals("") && !transaction.customerName.equals("null")) {
            text.append(transaction.customerName).append("\n");
        }
        text.append(getResources().getString(R.string.amount)).append(": ").append(getResources().getString(R.string.rupee)).append(" ").append(transaction.amount).append("\n");
        text.append(getResources().getString(statusText(transaction.statusCode))).append("\n");
        text.append("Tx. ID: ").append(transaction.transactionId).append("\n");
        text.append("Ref. No.: ").append(transaction.operatorReference).append("\n");
        text.append(transaction.date);

        // ACTION_SEND with text/plain lets any text-sharing app take the receipt, and the chooser
        // asks the member which one each time.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.receipt));
        shareIntent.putExtra(Intent.EXTRA_TEXT, text.toString());
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.receipt)));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up acts like Back, so the receipt closes and returns to the screen that opened it.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
