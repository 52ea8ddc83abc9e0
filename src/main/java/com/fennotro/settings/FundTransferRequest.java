/*
 * Lets the user add funds to, or deduct funds from, a downline member's wallet, then reports the
 * server's reply back to the screen that opened it. onCreate reads the member's details,
 * permission flags and commission settings from the launching intent, fills the views, and builds
 * the add/deduct choices. onSubmitClick checks the chosen mode and amount before calling
 * submitRequest, which encrypts each form value and posts it to one of two endpoints. The fields
 * set in onCreate (balance, downlineId, commission values, isDmtWallet) are read later by the
 * submit path. onResult hands a successful reply back to the caller, and onActivityResult can
 * start submitRequest again without repeating the checks.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.cardview.widget.CardView;

import com.asfinpe.R;
import com.google.android.material.textfield.TextInputEditText;

import app.ui.ViewHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.FormUtils;
import app.listeners2.TextWatcherHandler;

import app.banking.listeners.ListItemClickListener;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;
import app.misc.SortOrder;

public class FundTransferRequest extends AppCompatActivity implements BooleanCallback {

    public TextView memberIDView, memberNameView, balanceTextView, balanceView, businessNameView, percentView, commissionView;
    public TextInputEditText amountInput, remarkInput;
    public CheckBox advanceCheckBox;
    public Button submitButton;
    public AutoCompleteTextView fundingSelector;
    public CardView commissionCard;

    /**
     * commissionType, commission and isPercent start as "" so the equals checks in onCreate and
     * submitRequest do not hit null when the intent lacks the commission extras.
     */
    public String balance, downlineId, commissionType = "", commission = "", isPercent = "";
    public Boolean isCredit = false, isDebit = false, isDmtWallet = false;
    public ArrayList options;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer_request);

        // Set Title
        getSupportActionBar().setTitle(R.string.add_debit_fund);
        // Enabled Home Button
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        memberIDView = findViewById(R.id.tvMemberID);
        memberNameView = findViewById(R.id.tvMemberName);
        balanceTextView = findViewById(R.id.tvBalance);
        balanceView = findViewById(R.id.txtBalance);
        amountInput = findViewById(R.id.txtAmount);
        remarkInput = findViewById(R.id.txtOptionalMessage);
        advanceCheckBox = findViewById(R.id.cbIsCredit);
        submitButton = findViewById(R.id.btnSubmit);
        fundingSelector = findViewById(R.id.txtSelectFunding);
        businessNameView = findViewById(R.id.tvBusinessName);
        commissionCard = findViewById(R.id.cvCommission);
        percentView = findViewById(R.id.tvPercent);
        commissionView = findViewById(R.id.tvCommission);

        businessNameView.setVisibility(View.GONE);

        remarkInput.addTextChangedListener(new TextWatcherHandler(remarkInput, 3));

        balanceTextView.setText(getResources().getString(R.string.balance) + ":");
        Intent getIntent = getIntent();
        // All twelve extras must be present; if any one is missing, nothing is filled in, balance
        // and downlineId stay null, commissionType stays "", and the selector gets no adapter.
        if (getIntent.hasExtra("ID") && getIntent.hasExtra("FirstName") && getIntent.hasExtra("LastName") && getIntent.hasExtra("Balance") && getIntent.hasExtra("DisplayID") && getIntent.hasExtra("is_credit") && getIntent.hasExtra("is_debit") && getIntent.hasExtra("is_dmt_wallet") && getIntent.hasExtra("BusinessName") && getIntent.hasExtra("commission_type") && getIntent.hasExtra("commission") && getIntent.hasExtra("is_percent")) {
            memberIDView.setText(getIntent.getStringExtra("DisplayID"));
            memberNameView.setText(getIntent.getStringExtra("FirstName") + " " + getIntent.getStringExtra("LastName"));
            balanceView.setText("\u20b9 " + getIntent.getStringExtra("Balance"));

            balance = getIntent.getStringExtra("Balance");
            downlineId = getIntent.getStringExtra("ID");
            isCredit = getIntent.getBooleanExtra("is_credit", false);
            isDebit = getIntent.getBooleanExtra("is_debit", false);
            isDmtWallet = getIntent.getBooleanExtra("is_dmt_wallet", false);

            businessNameView.setText(getIntent.getStringExtra("BusinessName"));

            commissionType = getIntent.getStringExtra("commission_type");
            commission = getIntent.getStringExtra("commission");
            isPercent = getIntent.getStringExtra("is_percent");

            // Add comes before deduct in the list; a member with neither flag gets an empty list,
            // so no mode can be picked from it.
            options = new ArrayList();
            if (isCredit) {
                options.add(getResources().getString(R.string.add_funding));
            }
            if (isDebit) {
                options.add(getResources().getString(R.string.deduct_funding));
            }

            ArrayAdapter<String> adapter = new ArrayAdapter(FundTransferRequest.this, R.layout.list_item, R.id.txt, options);
            fundingSelector.setAdapter(adapter);

            // The commission card is shown only for a non-empty type other than "1": "2" shows it,
            // while "1" or "" hides it.
            if (!commissionType.equals("")) {
                if (!commissionType.equals("1")) {
                    commissionCard.setVisibility(View.VISIBLE);

                    // In percent mode only percentView is filled, e.g. commission "2.50" shows
                    // "(2.5%)" and an unparseable value shows "(0%)"; otherwise the raw commission
                    // text goes to commissionView.
                    if (isPercent.equals(SortOrder.MODE_ONE.toString())) {
                        BigDecimal commissionDecimal;
                        try {
                            commissionDecimal = new BigDecimal(commission);
                        } catch (Exception e) {
                            commissionDecimal = BigDecimal.ZERO;
                        }
                        percentView.setText("(" + commissionDecimal.stripTrailingZeros().toPlainString() + "%)");
                    } else {
                        commissionView.setText(commission);
                    }

                    // The amount watcher is attached only when the commission card is visible.
                    amountInput.addTextChangedListener(new TextWatcherHandler(FundTransferRequest.this, 6));
                } else {
                    commissionCard.setVisibility(View.GONE);
                }
            } else {
                commissionCard.setVisibility(View.GONE);
            }
        }

        fundingSelector.setOnItemClickListener(new ListItemClickListener(this, 9));

        ViewHelper.applyClickEffect(submitButton);
    }

    /**
     * Three checks run in order, and the first one that fails stops the submit: a mode must be
     * chosen, the amount must be above zero, and a deduction may not exceed the balance.
     */
    public void onSubmitClick(View view) {
        Double amount;
        try {
            // Empty or non-numeric input becomes 0.0, so it fails the positive-amount check below.
            amount = Double.parseDouble(amountInput.getText().toString().trim());
        } catch (Exception e) {
            amount = 0.0;
        }

        Double walletAmount;
        try {
            // A null or unparseable balance counts as 0.0, so every deduction above zero is then
            // rejected.
            walletAmount = Double.parseDouble(balance);
        } catch (Exception e) {
            walletAmount = 0.0;
        }

        Boolean valid;
        String fundingType = fundingSelector.getText().toString().trim();
        if (fundingType.equals("")) {
            valid = false;
            AppUtils.showToast(FundTransferRequest.this, getResources().getString(R.string.please_select_funding));
        } else if (amount.compareTo(0.0) <= 0) {
            valid = false;
            amountInput.setError(getResources().getString(R.string.please_enter_amount));
            amountInput.requestFocus();
        } else if (fundingType.equals(getResources().getString(R.string.deduct_funding)) && amount.compareTo(walletAmount) == 1) {
            valid = false;
            AppUtils.showToast(FundTransferRequest.this, getResources().getString(R.string.amount_should_be_less_than_or_equal_to_balance));
        } else {
            valid = true;
        }

        if (valid) {
            submitRequest();
        }
    }

    /**
     * Builds the form for the selected mode and sends it to the endpoint for the member's wallet
     * kind.
     */
    public final void submitRequest() {
        HashMap<String, String> postData = new HashMap<>();
        FormUtils.putText(remarkInput, postData, "remark");

        // The advance checkbox is sent as "1" or "0".
        if (advanceCheckBox.isChecked()) {
            postData.put("is_advance", AppUtils.encrypt("1"));
        } else {
            postData.put("is_advance", AppUtils.encrypt("0"));
        }

        String amount;
        // The selector text is compared with the add_funding string; any other text is sent as
        // status "0" with the amount exactly as typed.
        if (fundingSelector.getText().toString().trim().equals(getResources().getString(R.string.add_funding))) {
            postData.put("status", AppUtils.encrypt("1"));

            // When the commission card is active, the amount sent for an add is the typed amount
            // plus the number shown in commissionView, e.g. 1000 plus 20 sends "1020". In percent
            // mode onCreate writes only percentView, so this uses whatever commissionView holds at
            // submit time.
            if (!commissionType.equals("")) {
                if (!commissionType.equals("1")) {
                    BigDecimal amountDecimal, commissionDecimal;
                    try {
                        amountDecimal = new BigDecimal(amountInput.getText().toString().trim());
                    } catch (Exception e) {
                        amountDecimal = BigDecimal.ZERO;
                    }

                    try {
                        commissionDecimal = new BigDecimal(commissionView.getText().toString().trim());
                    } catch (Exception e) {
                        commissionDecimal = BigDecimal.ZERO;
                    }

                    // BigDecimal keeps the sum exact, so "1000.50" plus "20" gives "1020.50", and
                    // an unparseable part counts as zero.
                    amount = amountDecimal.add(commissionDecimal).toPlainString();
                } else {
                    amount = amountInput.getText().toString().trim();
                }
            } else {
                amount = amountInput.getText().toString().trim();
            }
        } else {
            postData.put("status", AppUtils.encrypt("0"));
            amount = amountInput.getText().toString().trim();
        }
        postData.put("amount", AppUtils.encrypt(amount));

        postData.put("downline_id", AppUtils.encrypt(downlineId));
        // The sender is identified by AppUtils.authToken rather than by a field of this screen.
        postData.put("transferer_id", AppUtils.encrypt(AppUtils.authToken));

        String url;
        // isDmtWallet, taken from the intent, chooses between the two endpoints.
        if (isDmtWallet) {
            url = ApiUrls.dmtUrl;
        } else {
            url = ApiUrls.transferUrl;
        }

        // The activity is passed as context and as the BooleanCallback whose onResult receives the
        // outcome.
        new ServerRequest(FundTransferRequest.this, FundTransferRequest.this, url, postData, FundTransferRequest.this, true).b();
    }

    @Override
    public final void onResult(String response, boolean isException) {
        // On an exception nothing happens and the form stays open for another try. On success the
        // raw response goes back under "Response" with RESULT_OK, and the screen closes.
        if (!isException) {
            Intent intent = new Intent(FundTransferRequest.this, FundTransfer.class);
            intent.putExtra("Response", response);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 9874 with RESULT_OK and Status true calls submitRequest
        // directly, skipping the onSubmitClick checks; a false or missing Status does nothing.
        if (requestCode == 9874 && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra("Status", false)) {
                submitRequest();
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The action-bar up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
