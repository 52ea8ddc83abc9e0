/*
 * Shows a menu of AEPS service cards and opens FingpayAEPSActivity with an "AEPSService" extra
 * naming the chosen service. The four click handlers differ only in the AepsServiceType constant
 * they pass, and onCreate binds the cards and styles them.
 */
package com.fennotro.banking.aeps.fingpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.asfinpe.R;

import app.ui.ViewHelper;

import app.banking.models.AepsServiceType;

public class FingpayAEPSMenu extends AppCompatActivity {

    /**
     * The Aadhaar Pay card is not kept in a field; onCreate looks it up only to style it with
     * these three.
     */
    public CardView balanceEnquiryCard, cashWithdrawalCard, miniStatementCard;

    public void onBalanceEnquiryClick(View v) {
        Intent intent = new Intent(FingpayAEPSMenu.this, FingpayAEPSActivity.class);
        // Each handler builds a fresh intent, so only the service type travels to the next screen
        // and nothing is shared between launches.
        intent.putExtra("AEPSService", AepsServiceType.BALANCE_ENQUIRY);
        startActivity(intent);
    }

    public void onCashWithdrawalClick(View v) {
        Intent intent = new Intent(FingpayAEPSMenu.this, FingpayAEPSActivity.class);
        intent.putExtra("AEPSService", AepsServiceType.CASH_WITHDRAWAL);
        startActivity(intent);
    }

    public void onMiniStatementClick(View v) {
        Intent intent = new Intent(FingpayAEPSMenu.this, FingpayAEPSActivity.class);
        intent.putExtra("AEPSService", AepsServiceType.MINI_STATEMENT);
        startActivity(intent);
    }

    public void onAadhaarPayClick(View v) {
        Intent intent = new Intent(FingpayAEPSMenu.this, FingpayAEPSActivity.class);
        intent.putExtra("AEPSService", AepsServiceType.AADHAAR_PAY);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingpay_aepsmenu);
        getSupportActionBar().setTitle(R.string.aeps);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        balanceEnquiryCard = findViewById(R.id.balanceEnquiryFrame);
        cashWithdrawalCard = findViewById(R.id.cashWithdrawalFrame);
        miniStatementCard = findViewById(R.id.miniStatementFrame);
        CardView aadhaarPayCard = findViewById(R.id.aadhaarPayFrame);

        ViewHelper.applyStyle(balanceEnquiryCard, cashWithdrawalCard, miniStatementCard, aadhaarPayCard);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
