/*
 * Collects a bank account, checks it field by field and posts it to ApiUrls.ADD_BANK, either as a
 * new account or as an edit of an existing one. onCreate wires the fields, fills them from a
 * BankAccountItem extra when editing, and starts the bank list request. onAddClick validates and
 * posts, and onResult reacts to the reply. The requestState field links those two: onAddClick sets
 * it to expectedState before posting, and onResult acts only when the two match, so a result
 * arriving before any add click is ignored.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.c_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.appcompat.widget.y_2;

import app.listeners.FilteredArrayAdapter;
import app.listeners2.FormUtils;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BankAccountItem;
import misc.BankListCallback;
import app.misc.BooleanCallback;
import app.misc.Defaults;
import app.misc.NamedEntry;
import app.misc.StatusCodes;
import app.misc.StatusCodes2;

import com.asfinpe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.add_money.FundRequest;

import app.ui.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class AddBank extends AppCompatActivity implements BankListCallback, BooleanCallback {

    public TextView bankIdText;
    public AutoCompleteTextView bankNameInput, accountTypeInput;
    public TextInputEditText accountHolderInput, accountNumberInput, ifscInput, branchInput, mobileInput;
    public Button addButton;

    /**
     * isFundRequest chooses which screen the result intent names. isEdit adds the record id to the
     * post and switches to the update messages. Both stay false unless the launching intent sets
     * them.
     */
    public Boolean isFundRequest = false, isEdit = false;
    /**
     * Record id of the account being edited, sent as "id" only when isEdit. It is not the bank id
     * held in bankIdText.
     */
    public String bankId = "";
    public Integer requestState = 0;
    /**
     * Value requestState must hold for onResult to act; onAddClick sets it just before posting.
     */
    public final Integer expectedState = 0x2;
    /**
     * List that NamedEntry.findMatch checks the chosen bank id and typed name against.
     */
    public ArrayList banks = new ArrayList<>();

    /**
     * Checks fields in a fixed order and stops at the first problem. Most failures put an error on
     * that field and focus it; the account type reports through a toast instead. For example, a
     * 10-character IFSC passes the empty check but fails the 11-character check. The post is built
     * and sent only when every check passes.
     */
    public void onAddClick(View v) {
        Boolean isValid;
        // A bank id text of "0" means no bank has been chosen, so the name field is flagged before
        // any other field is looked at.
        if (FormUtils.textEquals(bankIdText, "0")) {
            isValid = false;
            bankNameInput.setError(getResources().getString(R.string.please_enter_bank));
            bankNameInput.requestFocus();
        } else if (NamedEntry.findMatch(FormUtils.getText(bankIdText), bankNameInput.getText().toString().trim(), banks)) {
            if (FormUtils.textEquals(accountHolderInput, "")) {
                isValid = false;
                accountHolderInput.setError(getResources().getString(R.string.please_enter_account_holder_name));
                accountHolderInput.requestFocus();
            } else if (FormUtils.textEquals(accountNumberInput, "")) {
                isValid = false;
                accountNumberInput.setError(getResources().getString(R.string.please_enter_account_number));
                accountNumberInput.requestFocus();
            } else if (accountTypeInput.getText().toString().trim().equals("")) {
                isValid = false;
                int accountTypeEmptyMessage = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(this, getResources().getString(R.string.please_select_account_type));
            } else if (FormUtils.textEquals(ifscInput, "")) {
                isValid = false;
                ifscInput.setError(getResources().getString(R.string.please_enter_ifsc_code));
                ifscInput.requestFocus();
            } else if (FormUtils.getLength(ifscInput) != 11) {
                isValid = false;
                ifscInput.setError(getResources().getString(R.string.please_enter_valid_ifsc_code));
                ifscInput.requestFocus();
            } else if (FormUtils.textEquals(branchInput, "")) {
                isValid = false;
                branchInput.setError(getResources().getString(R.string.please_enter_branch));
                branchInput.requestFocus();
            } else if (FormUtils.textEquals(mobileInput, "")) {
                isValid = false;
                mobileInput.setError(getResources().getString(R.string.please_enter_registered_mobile_number));
                mobileInput.requestFocus();
            } else if (FormUtils.getLength(mobileInput) != 10 || !AppUtils.isValidMobile(mobileInput.getText().toString().trim())) {
                isValid = false;
                mobileInput.setError(getResources().getString(R.string.please_enter_valid_registered_mobile_number));
                mobileInput.requestFocus();
            } else {
                isValid = true;
            }
        } else {
            isValid = false;
            bankNameInput.setError(getResources().getString(R.string.please_enter_valid_bank));
            bankNameInput.requestFocus();
        }

        if (isValid) {
            HashMap<String, String> postData = new HashMap<>();
            // bank_id, ac_type and id are passed through AppUtils.encrypt here; FormUtils.putText
            // adds the other fields under their keys.
            postData.put("bank_id", AppUtils.encrypt(bankIdText.getText().toString().trim()));
            FormUtils.putText(accountHolderInput, postData, "ac_holder_name");
            FormUtils.putText(accountNumberInput, postData, "account_number");
            String accountType = accountTypeInput.getText().toString().trim();
            // Saving maps to StatusCodes.statusSuccess and current to statusFailure; any other
            // text leaves 0. onCreate reverses this mapping when editing, so the two places must
            // change together.
            Integer accountTypeCode = 0;
            if (accountType.equals(getResources().getString(R.string.saving))) {
                accountTypeCode = StatusCodes.statusSuccess;
            } else if (accountType.equals(getResources().getString(R.string.current))) {
                accountTypeCode = StatusCodes.statusFailure;
            }
            postData.put("ac_type", AppUtils.encrypt(String.valueOf(accountTypeCode)));
            FormUtils.putText(ifscInput, postData, "ifsc");
            FormUtils.putText(branchInput, postData, "branch");
            FormUtils.putText(mobileInput, postData, "mobile_number");
            if (isEdit) {
                postData.put("id", AppUtils.encrypt(bankId));
            }
            // Set before the request is built, so the reply to this post passes the state check in
            // onResult.
            requestState = expectedState;
            new ServerRequest(this, this, ApiUrls.ADD_BANK, postData, this, true).b();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);

        getSupportActionBar().setTitle(R.string.add_bank);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bankIdText = (TextView) findViewById(R.id.txtBankID);
        bankNameInput = (AutoCompleteTextView) findViewById(R.id.txtBank);
        accountHolderInput = (TextInputEditText) findViewById(R.id.txtAccountHolderName);
        accountNumberInput = (TextInputEditText) findViewById(R.id.txtAccountNumber);
        ifscInput = (TextInputEditText) findViewById(R.id.txtIFSCCode);
        branchInput = (TextInputEditText) findViewById(R.id.txtBranch);
        mobileInput = (TextInputEditText) findViewById(R.id.txtMobileNumber);
        addButton = (Button) findViewById(R.id.btnAdd);
        accountTypeInput = (AutoCompleteTextView) findViewById(R.id.txtAccountType);
        accountTypeInput.setOnClickListener(new c_2(this, 23));

        // Upper-cases IFSC input and limits it to 11 characters, matching the length check in
        // onAddClick.
        ifscInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(11)});

        ArrayList<String> accountTypeList = new ArrayList<>();
        accountTypeList.add(getResources().getString(R.string.saving));
        accountTypeList.add(getResources().getString(R.string.current));

        FilteredArrayAdapter accountTypeAdapter = new FilteredArrayAdapter(this, accountTypeList, 0);
        accountTypeInput.setAdapter(accountTypeAdapter);

        Intent intent = getIntent();
        if (intent.hasExtra("isFundRequest")) {
            isFundRequest = intent.getBooleanExtra("isFundRequest", false);
        } else if (intent.hasExtra("isEdit") && intent.hasExtra("Bank")) {
            isEdit = intent.getBooleanExtra("isEdit", false);
            // bank.id becomes the record id sent on update, while bank.bankId fills bankIdText,
            // which the bank checks in onAddClick read.
            BankAccountItem bank = (BankAccountItem) intent.getSerializableExtra("Bank");
            bankId = bank.id;
            bankIdText.setText(bank.bankId);
            bankNameInput.setText(bank.bankName);
            accountHolderInput.setText(bank.accountHolderName);
            accountNumberInput.setText(bank.accountNumber);
            ifscInput.setText(bank.ifsc);
            branchInput.setText(bank.branch);
            mobileInput.setText(bank.mobileNumber);
            // ac_type arrives as a string, so it is compared with the status codes' text form. An
            // unmatched value leaves the account type empty, and onAddClick will then ask for it.
            if (bank.accountType.equals(StatusCodes.statusSuccess.toString())) {
                accountTypeInput.setText(R.string.saving);
            } else if (bank.accountType.equals(StatusCodes.statusFailure.toString())) {
                accountTypeInput.setText(R.string.current);
            }

            addButton.setText(R.string.update);
        }

        new y_2(this, this, ApiUrls.BANK_LIST, new HashMap<>(), this, true, 4).e();

        ViewHelper.applyTheme(addButton);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onResult(String result, boolean error) {
        // Acts only on a non-error result while requestState equals expectedState. SUCCESS shows
        // the add or update message and finishes with RESULT_OK. FAILURE shows a toast and keeps
        // the form open, and any other result does nothing.
        if (!error && requestState.compareTo(expectedState) == 0) {
            if (result.equals(StatusCodes2.SUCCESS.toString())) {
                int defaultIndex = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(this, isEdit ? getResources().getString(R.string.bank_updated_successfully) : getResources().getString(R.string.bank_added_successfully));
                // The result intent names FundRequest when the screen was opened for a fund
                // request, and CustomerBanks otherwise. CustomerBanks reloads its list on
                // RESULT_OK for request code 1111.
                setResult(RESULT_OK, isFundRequest ? new Intent(AddBank.this, FundRequest.class) : new Intent(AddBank.this, CustomerBanks.class));
                finish();
            } else if (result.equals(StatusCodes2.FAILURE.toString())) {
                int defaultIndex = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(this, isEdit ? getResources().getString(R.string.failed_to_update_bank) : getResources().getString(R.string.failed_to_add_bank));
            }
        }
    }

}
