/*
 * Shows one wallet transaction, which arrives as a serialized TransactionItem under the Wallet
 * intent extra. All the data handling is in onCreate: it hides the optional number row, fills in
 * the date and narration, and picks one signed amount from the credit and debit values. It then
 * maps the transaction type string to a label resource. Without the extra, every view keeps its
 * layout text and the number row stays hidden.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;

import java.math.BigDecimal;

import app.misc.TransactionItem;
import app.misc.TransactionType;

public class WalletSummaryDetails extends AppCompatActivity {

    /**
     * tvTransactionID shows the transaction type label, not an identifier.
     */
    public TextView tvDate, tvTransactionID, tvAmount, tvNarration, tvRechargeNumber;
    /**
     * Copied from the item in onCreate; Credit_Amount must be non-null, and Debit_Amount is read
     * only when the credit is not positive.
     */
    public BigDecimal Credit_Amount, Debit_Amount;
    public String Narration;
    public LinearLayout numberLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_summary_details);
        getSupportActionBar().setTitle(R.string.wallet_summary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        tvDate = (TextView) findViewById(R.id.tvTransactionDate);
        tvTransactionID = (TextView) findViewById(R.id.tvTransactionID);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        tvNarration = (TextView) findViewById(R.id.tvNarration);
        numberLayout = findViewById(R.id.numberLayout);
        tvRechargeNumber = findViewById(R.id.tvRechargeNumber);

        // Hidden first, so the row appears only when the item carries a number.
        numberLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent.hasExtra("Wallet")) {
            // The cast requires the extra to be a TransactionItem; any other Serializable there
            // throws ClassCastException.
            TransactionItem transactionItem = (TransactionItem) intent.getSerializableExtra("Wallet");
            String date = transactionItem.date;
            Credit_Amount = transactionItem.credit;
            Debit_Amount = transactionItem.debit;
            Narration = transactionItem.narration;

            // The date string is shown as stored in the item, with no reformatting here.
            tvDate.setText(date);
            // BigDecimal.compareTo returns exactly -1, 0 or 1, so == 1 means strictly positive.
            // Credit wins when both are positive; credit 0.00 with debit 150.00 shows ₹ 150.00 Dr
            // in red.
            if (Credit_Amount.compareTo(BigDecimal.ZERO) == 1) {
                tvAmount.setTextColor(getResources().getColor(R.color.green));
                // toPlainString keeps the scale and never uses exponent notation, so 5.00 shows as
                // 5.00.
                tvAmount.setText("₹ " + Credit_Amount.toPlainString() + " Cr");
            } else if (Debit_Amount.compareTo(BigDecimal.ZERO) == 1) {
                tvAmount.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                tvAmount.setText("₹ " + Debit_Amount.toPlainString() + " Dr");
            } else {
                tvAmount.setTextColor(getResources().getColor(R.color.green));
                tvAmount.setText("₹ " + Credit_Amount.toPlainString() + " Cr");
            }
            tvNarration.setText(Narration);

            String number = transactionItem.number;
            // Only null hides the row; an empty string still makes it visible.
            if(number != null) {
                tvRechargeNumber.setText(number);
                numberLayout.setVisibility(View.VISIBLE);
            }

            // Compares the raw type string with each TransactionType constant's toString, in
            // order, and the first match sets the label. A type that matches none leaves the
            // layout's text. transactionType must not be null, since equals is called on it.
            if (transactionItem.transactionType.equals(TransactionType.RECHARGE.toString())) {
                tvTransactionID.setText(R.string.recharge);
            } else if (transactionItem.transactionType.equals(TransactionType.COMMISSION.toString())) {
                tvTransactionID.setText(R.string.commission);
            } else if (transactionItem.transactionType.equals(TransactionType.FUND_REQUEST.toString())) {
                tvTransactionID.setText(R.string.fund_request);
            } else if (transactionItem.transactionType.equals(TransactionType.FUND_TRANSFER.toString())) {
                tvTransactionID.setText(R.string.fund_transfer);
            } else if (transactionItem.transactionType.equals(TransactionType.MANUAL.toString())) {
                tvTransactionID.setText(R.string.manual);
            } else if (transactionItem.transactionType.equals(TransactionType.SURCHARGE.toString())) {
                tvTransactionID.setText(R.string.surcharge);
            } else if (transactionItem.transactionType.equals(TransactionType.REFUND.toString())) {
                tvTransactionID.setText(R.string.refund);
            } else if (transactionItem.transactionType.equals(TransactionType.CASHBACK.toString())) {
                tvTransactionID.setText(R.string.cashback);
            } else if (transactionItem.transactionType.equals(TransactionType.REFUND_COMMISSION.toString())) {
                tvTransactionID.setText(R.string.refund_commission);
            } else if (transactionItem.transactionType.equals(TransactionType.REFUND_SURCHARGE.toString())) {
                tvTransactionID.setText(R.string.refund_surcharge);
            } else if (transactionItem.transactionType.equals(TransactionType.DMT.toString())) {
                tvTransactionID.setText(R.string.dmt);
            } else if (transactionItem.transactionType.equals(TransactionType.DMT_COMMISSION.toString())) {
                tvTransactionID.setText(R.string.dmt_commission);
            } else if (transactionItem.transactionType.equals(TransactionType.DMT_ACTIVATION.toString())) {
                tvTransactionID.setText(R.string.dmt_activation);
            } else if (transactionItem.transactionType.equals(TransactionType.DMT_REFUND.toString())) {
                tvTransactionID.setText(R.string.dmt_refund);
            } else if (transactionItem.transactionType.equals(TransactionType.DMT_REFUND_COMMISSION.toString())) {
                tvTransactionID.setText(R.string.dmt_refund_commission);
            } else if (transactionItem.transactionType.equals(TransactionType.ACCOUNT_ACTIVATION.toString())) {
                tvTransactionID.setText(R.string.account_activation);
            } else if(transactionItem.transactionType.equals(TransactionType.AEPS.toString()) || transactionItem.transactionType.equals(TransactionType.AEPS_ALTERNATE.toString()) || transactionItem.transactionType.equals(TransactionType.AEPS_OTHER.toString())) {
                tvTransactionID.setText(R.string.aeps);
            }
            else if(transactionItem.transactionType.equals(TransactionType.OTHER_COMMISSION.toString())){
                // OTHER_COMMISSION reuses the commission label that COMMISSION shows, so the
                // screen shows the two types the same way.
                tvTransactionID.setText((R.string.commission));
            } else if(transactionItem.transactionType.equals(TransactionType.OTHER_SURCHARGE.toString())){
                // Likewise OTHER_SURCHARGE reuses the surcharge label of SURCHARGE.
                tvTransactionID.setText((R.string.surcharge));
            } else if(transactionItem.transactionType.equals(TransactionType.SETTLEMENT.toString())){
                tvTransactionID.setText((R.string.settlement));
            }else if(transactionItem.transactionType.equals(TransactionType.AEPS_CREDIT.toString())){
                tvTransactionID.setText((R.string.aeps_credit));
            }else if(transactionItem.transactionType.equals(TransactionType.ONLINE_PAYMENT.toString())){
                tvTransactionID.setText((R.string.online_payment));
            } else if (transactionItem.transactionType.equals(TransactionType.SHOPPING_PAYMENT.toString())) {
                tvTransactionID.setText(R.string.shopping_payment);
            } else if(transactionItem.transactionType.equals(TransactionType.INTERNAL_PAYMENT_TRANSFER.toString())){
                tvTransactionID.setText((R.string.internal_payment_transfer));
            } else if(transactionItem.transactionType.equals(TransactionType.INTERNAL_PAYMENT_TRANSFER_CHARGES.toString())){
                tvTransactionID.setText((R.string.internal_payment_transfer_charges));
            } else if(transactionItem.transactionType.equals(TransactionType.DMT_SURCHARGE.toString())){
                tvTransactionID.setText((R.string.dmt_surcharge));
            } else if(transactionItem.transactionType.equals(TransactionType.PAN_APPLICATION.toString())){
                tvTransactionID.setText((R.string.pan_application));
            } else if(transactionItem.transactionType.equals(TransactionType.REFUND_RECHARGE_PAYMENT.toString())){
                tvTransactionID.setText((R.string.refund_recharge_payment));
            } else if(transactionItem.transactionType.equals(TransactionType.UTI_CHARGES.toString())){
                tvTransactionID.setText((R.string.uti_charges));
            } else if(transactionItem.transactionType.equals(TransactionType.UTI_CHARGES_REFUND.toString())){
                tvTransactionID.setText((R.string.uti_charges_refund));
            } else if(transactionItem.transactionType.equals(TransactionType.PAYMENT_GATEWAY_CHARGES.toString())){
                tvTransactionID.setText((R.string.payment_gateway_charges));
            } else if(transactionItem.transactionType.equals(TransactionType.MATM_TRANSACTION.toString())){
                // The three MATM types each map to a label of their own.
                tvTransactionID.setText((R.string.matm_transaction));
            } else if(transactionItem.transactionType.equals(TransactionType.MATM_COMMISSION.toString())){
                tvTransactionID.setText((R.string.matm_commission));
            } else if(transactionItem.transactionType.equals(TransactionType.MATM_SURCHARGE.toString())){
                tvTransactionID.setText((R.string.matm_surcharge));
            } else if(transactionItem.transactionType.equals(TransactionType.CANCELLATION_CHARGES.toString())){
                tvTransactionID.setText((R.string.cancellation_charges));
            } else if(transactionItem.transactionType.equals(TransactionType.REFER_INCOME.toString())){
                tvTransactionID.setText((R.string.refer_income));
            } else if (transactionItem.transactionType.equals(TransactionType.DMT_SURCHARGE_REFUND.toString())) {
                // Refund types have their own labels rather than the label of their base type;
                // DMT_SURCHARGE_REFUND differs from DMT_SURCHARGE above.
                tvTransactionID.setText((R.string.dmt_surcharge_refund));
            } else if (transactionItem.transactionType.equals(TransactionType.SHOPPING_PAYMENT_REFUND.toString())) {
                tvTransactionID.setText((R.string.shopping_payment_refund));
            } else if (transactionItem.transactionType.equals(TransactionType.AEPS_REFUND.toString())) {
                tvTransactionID.setText(R.string.aeps_refund);
            } else if (transactionItem.transactionType.equals(TransactionType.AEPS_COMMISSION_REFUND.toString())) {
                tvTransactionID.setText(R.string.aeps_commission_refund);
            } else if (transactionItem.transactionType.equals(TransactionType.AEPS_SURCHARGE_REFUND.toString())) {
                tvTransactionID.setText(R.string.aeps_surcharge_refund);
            } else if (transactionItem.transactionType.equals(TransactionType.OFFER.toString())) {
                // OFFER is the last type checked; a constant added to TransactionType needs its
                // own branch here, or its label stays at the layout text.
                tvTransactionID.setText(R.string.offer);
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Closes the screen through onBackPressed before returning the parent's result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
