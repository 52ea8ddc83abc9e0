/*
 * Menu of AEPS services. Each of the four cards opens Pay2NewAEPSActivity with an "AEPSService"
 * extra holding the chosen AepsServiceType, then closes the menu.
 */
package com.fennotro.banking.aeps.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.asfinpe.R;

import app.ui.ViewHelper;

import app.banking.models.AepsServiceType;

public class Pay2NewAEPSMenu extends AppCompatActivity {

    public CardView balanceEnquiryCard, cashWithdrawalCard, miniStatementCard;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_aepsmenu);

        getSupportActionBar().setTitle(R.string.aeps);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        balanceEnquiryCard = findViewById(R.id.balanceEnquiryFrame);
        cashWithdrawalCard = findViewById(R.id.cashWithdrawalFrame);
        miniStatementCard = findViewById(R.id.miniStatementFrame);
        CardView aadhaarPayCard = findViewById(R.id.aadhaarPayFrame);

        ViewHelper.setupViews(balanceEnquiryCard, cashWithdrawalCard, miniStatementCard, aadhaarPayCard);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    // Balance Enquiry
    public void onBalanceEnquiryClick(View v) {
        // These handlers keep the public void (View) shape that Android's XML onClick binding
        // requires, and no click listeners are set on the cards in this class. They differ only in
        // the service type put under "AEPSService".
        Intent intent = new Intent(Pay2NewAEPSMenu.this, Pay2NewAEPSActivity.class);
        intent.putExtra("AEPSService", AepsServiceType.BALANCE_ENQUIRY);
        startActivity(intent);
        // finish() removes the menu from the back stack, so pressing Back on the service screen
        // does not return here.
        finish();
    }

    // Cash Withdrawal
    public void onCashWithdrawalClick(View v) {
        Intent intent = new Intent(Pay2NewAEPSMenu.this, Pay2NewAEPSActivity.class);
        intent.putExtra("AEPSService", AepsServiceType.CASH_WITHDRAWAL);
        startActivity(intent);
        finish();
    }

    // Mini Statement
    public void onMiniStatementClick(View v) {
        Intent intent = new Intent(Pay2NewAEPSMenu.this, Pay2NewAEPSActivity.class);
        intent.putExtra("AEPSService", AepsServiceType.MINI_STATEMENT);
        startActivity(intent);
        finish();
    }

    // Aadhaar Pay
    public void onAadhaarPayClick(View v) {
        Intent intent = new Intent(Pay2NewAEPSMenu.this, Pay2NewAEPSActivity.class);
        intent.putExtra("AEPSService", AepsServiceType.AADHAAR_PAY);
        startActivity(intent);
        finish();
    }
}
