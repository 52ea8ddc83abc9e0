/*
 * Shows the details of one money-transfer transaction that arrives as a JSON string in the
 * "Transaction" intent extra. onCreate binds the views, parses that JSON and fills each TextView
 * with formatted amounts, a coloured status, a reformatted date and the various identifiers. The
 * two click handlers read back the text now shown in those views, not the JSON, and pass it on to
 * the receipt and dispute screens. Any field the JSON lacked, or that came after a parse failure,
 * keeps the layout's own text and is forwarded as such.
 */
package com.fennotro.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.asfinpe.R;
import com.fennotro.settings.Dispute1;

import app.listeners2.FormUtils;

import app.ui.ViewHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import app.misc.AppUtils;
import app.misc.StatusCodes3;
import app.misc.ApiUrls;

public class Pay2NewDMTTransactionHistoryDetails extends AppCompatActivity {

    public TextView amountView, statusView, operatorNameView, senderView, bankView, accountNumberView;
    public TextView transactionIdView, dateView, beneficiaryNameView, ifscView, referenceNumberView;
    public TextView requestIdView, chargesView, scaledAmountView, messageView;
    public ImageView operatorImage;
    public AppCompatButton raiseDisputeButton, viewReceiptButton;

    /**
     * Every extra is taken from on-screen text, so the receipt gets the formatted values: the
     * amount with two decimals, the charge without trailing zeros under "CCF", and the operator
     * name under "Title".
     */
    public void onViewReceiptClick(View view) {
        Intent intent = new Intent(Pay2NewDMTTransactionHistoryDetails.this, Pay2NewDMTReceipt.class);
        FormUtils.putTextExtra(beneficiaryNameView, intent, "BeneficiaryName");
        FormUtils.putTextExtra(accountNumberView, intent, "AccountNumber");
        FormUtils.putTextExtra(bankView, intent, "Bank");
        FormUtils.putTextExtra(ifscView, intent, "IFSCode");
        FormUtils.putTextExtra(amountView, intent, "Amount");
        FormUtils.putTextExtra(referenceNumberView, intent, "ReferenceNumber");
        FormUtils.putTextExtra(requestIdView, intent, "RequestID");
        FormUtils.putTextExtra(messageView, intent, "Message");
        FormUtils.putTextExtra(chargesView, intent, "CCF");
        FormUtils.putTextExtra(statusView, intent, "Status");
        FormUtils.putTextExtra(operatorNameView, intent, "Title");
        intent.putExtra("TxnDate", dateView.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmttransaction_history_details);

        getSupportActionBar().setTitle(R.string.transaction_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        amountView = findViewById(R.id.tvAmount);
        statusView = findViewById(R.id.tvStatus);
        operatorImage = findViewById(R.id.ivOperator);
        operatorNameView = findViewById(R.id.tvOperatorName);
        senderView = findViewById(R.id.tvSender);
        bankView = findViewById(R.id.tvBank);
        accountNumberView = findViewById(R.id.tvAccountNumber);
        transactionIdView = findViewById(R.id.tvTransactionID);
        dateView = findViewById(R.id.tvDate);
        beneficiaryNameView = findViewById(R.id.tvBeneficiaryName);
        ifscView = findViewById(R.id.tvIFSCCode);
        referenceNumberView = findViewById(R.id.tvReferenceNumber);
        requestIdView = findViewById(R.id.tvRequestID);
        chargesView = findViewById(R.id.tvCharges);
        scaledAmountView = findViewById(R.id.tvAmount1);
        messageView = findViewById(R.id.tvMessage);
        raiseDisputeButton = findViewById(R.id.btnRaiseDispute);
        viewReceiptButton = findViewById(R.id.btnViewReceipt);

        Intent intent = getIntent();
        // Without this extra no view is filled; only the button styling at the end runs.
        if (intent.hasExtra("Transaction")) {
            // One outer try covers every field, so the first missing key makes getString throw and
            // leaves all later views unset while earlier ones keep their values.
            try {
                JSONObject transaction = new JSONObject(intent.getStringExtra("Transaction"));
                String string = transaction.getString("amount");
                BigDecimal bigDecimal;
                // A non-numeric amount falls back to zero instead of aborting the rest of the
                // parse.
                try {
                    bigDecimal = new BigDecimal(string);
                } catch (Exception e) {
                    bigDecimal = BigDecimal.ZERO;
                }
                // Example: "150.5" shows "150.50" here and "150.5" below, and "200.00" shows
                // "200.00" and "200"; toPlainString keeps a stripped 100 from showing as "1E+2".
                amountView.setText(bigDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());
                scaledAmountView.setText(bigDecimal.stripTrailingZeros().toPlainString());

                String string2 = transaction.getString("status");
                // The status string is matched against the StatusCodes3 constants' toString
                // values; a status matching none leaves statusView's layout text and colour as
                // they were.
                if (string2.equals(StatusCodes3.SUCCESS.toString())) {
                    statusView.setTextColor(getResources().getColor(R.color.green));
                    statusView.setText(R.string.success);
                } else if (string2.equals(StatusCodes3.FAILED.toString())) {
                    statusView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    statusView.setText(R.string.failed);
                } else if (string2.equals(StatusCodes3.PENDING.toString())) {
                    statusView.setTextColor(getResources().getColor(R.color.yellow));
                    statusView.setText(R.string.pending);
                } else if (string2.equals(StatusCodes3.REFUND.toString())) {
                    statusView.setTextColor(getResources().getColor(R.color.blue));
                    statusView.setText(R.string.refund);
                } else if (string2.equals(StatusCodes3.REQUEST.toString())) {
                    statusView.setTextColor(getResources().getColor(R.color.gray));
                    statusView.setText(R.string.request);
                }

                // The icon URL is the "icon" value appended to ICON_BASE_URL.
                AppUtils.loadImage(Pay2NewDMTTransactionHistoryDetails.this, operatorImage, ApiUrls.ICON_BASE_URL + transaction.getString("icon"));
                operatorNameView.setText(transaction.getString("operator_name"));
                senderView.setText(transaction.getString("sender"));
                // The "name" key wins when present; otherwise the bank comes from "bank_name".
                bankView.setText(transaction.getString(!transaction.has("name") ? "bank_name" : "name"));
                accountNumberView.setText(transaction.getString("account_number"));
                String string3 = transaction.getString("txn_id");
                transactionIdView.setText("Tx. ID " + string3);

                // Starting from the current time means an unparseable created_at shows the moment
                // the screen opened rather than stopping the parse.
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(transaction.getString("created_at"));
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
                // The server's 24-hour time is redisplayed in 12-hour form with an AM/PM marker.
                dateView.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));

                String string4 = transaction.getString("bene_name");
                // A JSON null read through getString comes back as the text "null", so this check
                // keeps that word off the screen and leaves the layout text instead.
                if (!string4.equals("null")) {
                    beneficiaryNameView.setText(string4);
                }

                String string5 = transaction.getString("ifsc");
                if (!string5.equals("null")) {
                    ifscView.setText(string5);
                }

                String string6 = transaction.getString("ref_no");
                if (!string6.equals("null")) {
                    referenceNumberView.setText(string6);
                }

                // The same txn_id as above, but without the "Tx. ID " prefix; this is the view
                // that onRaiseDisputeClick reads.
                String string7 = transaction.getString("txn_id");
                if (!string7.equals("null")) {
                    requestIdView.setText(string7);
                }

                BigDecimal bigDecimal2;
                try {
                    // Charges fall back to zero when unparseable and are shown stripped, so "5.00"
                    // becomes "5".
                    bigDecimal2 = new BigDecimal(transaction.getString("charges"));
                } catch (Exception e) {
                    bigDecimal2 = BigDecimal.ZERO;
                }
                chargesView.setText(bigDecimal2.stripTrailingZeros().toPlainString());
                messageView.setText(transaction.getString("message"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs whether or not the transaction was present or parsed.
        ViewHelper.applyStyle(viewReceiptButton, raiseDisputeButton);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The ID sent is whatever requestIdView shows, which is the txn_id only when it was not
     * "null".
     */
    public void onRaiseDisputeClick(View view) {
        Intent intent = new Intent(Pay2NewDMTTransactionHistoryDetails.this, Dispute1.class);
        intent.putExtra("TransactionID", requestIdView.getText().toString().trim());
        intent.putExtra("isDMT", true);
        startActivity(intent);
    }
}
