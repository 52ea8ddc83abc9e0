/*
 * Lets a user file a fund request by loading three lists from the server one after another, then
 * checking the form and posting it. Each server call passes the activity as its BooleanCallback,
 * and onResult reads the reply according to currentStep, which is set just before each call, so
 * the calls run as a chain rather than in parallel. The order is TO_BANKS, then FUND_REQUEST_LOCK,
 * then FROM_BANKS. If the user has no saved bank, AddBank is opened, and FROM_BANKS is fetched
 * again when it returns RESULT_OK. onSendRequestClick checks the fields in a fixed order and sends
 * SEND_FUND_REQUEST only when every check passes.
 */
package com.fennotro.add_money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotro.settings.AddBank;

import listeners.FieldClickListener;
import listeners.ItemClickListener;
import app.listeners2.FormUtils;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.NamedEntry;
import app.misc.StatusCodes2;
import app.ui.ViewHelper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state lives in public fields, and currentStep is the only record of which reply onResult is
 * waiting for.
 */
public class FundRequest extends AppCompatActivity implements BooleanCallback {
    final public static int NONE = 0;
    public AutoCompleteTextView txtFromBank, txtToBank, txtPaymentMode;
    public TextInputEditText txtPaymentDate, txtTransactionNumber, txtAmount, txtRemark;
    public TextInputLayout ipAmount, ipTransactionNumber;
    public Button btnSendRequest;
    public ArrayList<NamedEntry> banks = new ArrayList<>();
    public TextView tvFromBankId, tvToBankId, tvPaymentMode;
    /**
     * Holds NONE until onCreate starts the chain, and onResult ignores any reply while currentStep
     * matches none of the step codes.
     */
    public Integer currentStep = NONE;
    public ArrayList paymentModes;
    /**
     * The step codes are only compared with compareTo, so what matters is that each differs from
     * the others and from NONE.
     */
    final public Integer stepToBanks = 1;
    final public Integer stepFromBanks = 8;
    final public Integer stepFundLock = 7;
    final public Integer stepSubmit = 2;
    /**
     * The minimum amount as plain text, filled in from the lock reply. It stays empty until then,
     * and onSendRequestClick reads empty as 0.0.
     */
    public String fundRequestLock = "";
    /**
     * Set from the isDMT extra; it makes fund_request_type "2" when true and "1" otherwise.
     */
    public Boolean isDmt = false;

    @Override
    public void onResult(String result, boolean isNetworkError) {
        // Network errors are ignored at every step, so a failed call leaves currentStep as it was
        // and the chain of loads stops there.
        if (!isNetworkError) {
            if (currentStep.compareTo(stepFromBanks) == 0) {
                // Replaces the field rather than filling a local, because onSendRequestClick later
                // matches the typed from-bank against this list.
                banks = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = object.getString("bank_id");
                        String name = object.getString("name");
                        banks.add(new NamedEntry(id, name));
                    }
                } catch (Exception e) {
                    // A malformed reply keeps the entries parsed before the failure. An
                    // unparseable or empty array leaves the list empty, which opens AddBank below.
                    e.printStackTrace();
                }
                ArrayAdapter<NamedEntry> banksAdapter = new ArrayAdapter<>(FundRequest.this, R.layout.list_item, R.id.txt, banks);
                txtFromBank.setAdapter(banksAdapter);
                // Suggestions appear only after three typed characters.
                txtFromBank.setThreshold(3);
                txtFromBank.setOnItemClickListener(new ItemClickListener(this, 1));
                // With no saved source bank, AddBank opens with request code 1, and
                // onActivityResult matches that code to reload this list.
                if (banks.size() == 0) {
                    Intent intent = new Intent(this, AddBank.class);
                    intent.putExtra("isFundRequest", true);
                    startActivityForResult(intent, 1);
                }
            } else if (currentStep.compareTo(stepToBanks) == 0) {
                // This local list shadows the banks field, so to-bank entries never take part in
                // the from-bank match check.
                ArrayList<NamedEntry> banks = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = object.getString("id");
                        String bankName = object.getString("name");
                        banks.add(new NamedEntry(id, bankName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ArrayAdapter<NamedEntry> banksAdapter = new ArrayAdapter<>(FundRequest.this, R.layout.list_item, R.id.txt, banks);
                txtToBank.setAdapter(banksAdapter);
                txtToBank.setOnItemClickListener(new ItemClickListener(this, 2));
                // The step moves before the request is sent, so that the next reply is parsed as
                // the lock object.
                currentStep = stepFundLock;
                HashMap<String, String> params = new HashMap<>();
                new ServerRequest(FundRequest.this, FundRequest.this, ApiUrls.FUND_REQUEST_LOCK, params, this, true).b();
            } else if (currentStep.compareTo(stepFundLock) == 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    BigDecimal bLock;
                    // A missing or non-numeric value becomes zero. stripTrailingZeros with
                    // toPlainString turns "500.00" into "500" and "100.50" into "100.5", and never
                    // prints the "5E+2" form.
                    try { bLock = new BigDecimal(object.getString("fund_request_lock")); } catch (Exception e) { bLock = BigDecimal.ZERO; }
                    fundRequestLock = bLock.stripTrailingZeros().toPlainString();
                } catch (Exception e) {
                    // If the whole reply fails to parse, fundRequestLock keeps its earlier value,
                    // which is empty on the first load.
                    e.printStackTrace();
                }
                // The minimum is shown under the amount field through the inst_1 format string.
                ipAmount.setHelperText(getResources().getString(R.string.inst_1, fundRequestLock));
                // The chain continues to the user's own banks whether or not the lock parsed.
                currentStep = stepFromBanks;
                HashMap<String, String> params = new HashMap<>();
                new ServerRequest(FundRequest.this, FundRequest.this, ApiUrls.FROM_BANKS, params, this, true).b();
            } else if (currentStep.compareTo(stepSubmit) == 0) {
                // Replies are compared with the text of the StatusCodes2 values. Any other reply
                // shows nothing and leaves the form open, so it can be sent again.
                if (result.equals(StatusCodes2.SUCCESS.toString())) {
                    AppUtils.showToast(FundRequest.this, getResources().getString(R.string.fund_request_sent_successfully));
                    finish();
                } else if (result.equals(StatusCodes2.FAILED.toString())) {
                    AppUtils.showToast(FundRequest.this, getResources().getString(R.string.unable_to_send_fund_request));
                } else if (result.equals(StatusCodes2.ALREADY_EXISTS.toString())) {
                    // The message is filled with the hint of the transaction field, so it names
                    // whatever label that field carries.
                    AppUtils.showToast(FundRequest.this, String.format(getResources().getString(R.string.fund_request_already_exists), ipTransactionNumber.getHint().toString().trim()));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the AddBank launch uses code 1. A cancelled result leaves the from-bank list as it
        // was.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                currentStep = stepFromBanks;
                HashMap<String, String> params = new HashMap<>();
                new ServerRequest(FundRequest.this, FundRequest.this, ApiUrls.FROM_BANKS, params, this, true).b();
            }
        }
    }

    public void onSendRequestClick(View view) {
        String amount = txtAmount.getText().toString().trim();
        String paymentModeId = FormUtils.getText(tvPaymentMode);

        // Empty or unparseable input becomes 0.0, which the amount check below rejects.
        Double dAmount;
        try {
            dAmount = Double.parseDouble(amount);
        } catch (Exception e) {
            dAmount = 0.0;
        }
        Double dFundRequestLock;
        try {
            // An empty lock gives 0.0, so any positive amount passes the minimum check.
            dFundRequestLock = Double.parseDouble(fundRequestLock);
        } catch (Exception e) {
            dFundRequestLock = 0.0;
        }

        Boolean isValidData;
        // Checks stop at the first failure. The bank, date and payment-mode checks show a toast,
        // while the transaction, amount and remark checks set an inline error and move focus to
        // that field.
        if (FormUtils.textEquals(tvFromBankId, "0")) {
            isValidData = false;
            AppUtils.showToast(FundRequest.this, getResources().getString(R.string.please_enter_from_bank));
        } else if ((NamedEntry.findMatch(FormUtils.getText(tvFromBankId), txtFromBank.getText().toString().trim(), banks))) {
            if (FormUtils.textEquals(tvToBankId, "0")) {
                isValidData = false;
                AppUtils.showToast(FundRequest.this, getResources().getString(R.string.please_select_to_bank));
            } else if (FormUtils.textEquals(txtPaymentDate, "")) {
                isValidData = false;
                AppUtils.showToast(FundRequest.this, getResources().getString(R.string.please_enter_payment_date));
            } else if (FormUtils.textEquals(tvPaymentMode, "0")) {
                isValidData = false;
                AppUtils.showToast(FundRequest.this, getResources().getString(R.string.please_select_payment_mode));
            } else {
                if (FormUtils.textEquals(txtTransactionNumber, "")) {
                    isValidData = false;
                    txtTransactionNumber.requestFocus();
                    // The error text depends on the selected mode id: 2 asks for a cheque number,
                    // 3 or 4 for a UTR, 5 for an IMPS reference, 6 and 8 to 11 for a UPI id, 7 for
                    // a payment reference, and any other id for a generic transaction number.
                    if (paymentModeId.equals(String.valueOf(2))) {
                        txtTransactionNumber.setError(getResources().getString(R.string.please_enter_cheque_number));
                    } else if (paymentModeId.equals(String.valueOf(3)) || paymentModeId.equals(String.valueOf(4))) {
                        txtTransactionNumber.setError(getResources().getString(R.string.please_enter_bank_utr_number));
                    } else if (paymentModeId.equals(String.valueOf(5))) {
                        txtTransactionNumber.setError(getResources().getString(R.string.please_enter_imps_reference_number));
                    } else if (paymentModeId.equals(String.valueOf(6)) || paymentModeId.equals(String.valueOf(8)) || paymentModeId.equals(String.valueOf(9)) || paymentModeId.equals(String.valueOf(10)) || paymentModeId.equals(String.valueOf(11))) {
                        txtTransactionNumber.setError(getResources().getString(R.string.please_enter_upi_transaction_id));
                    } else if (paymentModeId.equals(String.valueOf(7))) {
                        txtTransactionNumber.setError(getResources().getString(R.string.please_enter_payment_reference_number));
                    } else {
                        txtTransactionNumber.setError(getResources().getString(R.string.please_enter_transaction_number));
                    }
                } else if ((paymentModeId.equals(String.valueOf(5)) && FormUtils.getLength(txtTransactionNumber) != 12)) {
                    isValidData = false;
                    txtTransactionNumber.setError(getResources().getString(R.string.please_enter_valid_12_digit_imps_reference_number));
                    txtTransactionNumber.requestFocus();
                } else if (paymentModeId.equals(String.valueOf(6)) && FormUtils.getLength(txtTransactionNumber) != 12) {
                    isValidData = false;
                    txtTransactionNumber.setError(getResources().getString(R.string.please_enter_valid_12_digit_upi_transaction_id));
                    txtTransactionNumber.requestFocus();
                } else if (dAmount.compareTo(Double.valueOf(0)) <= 0) {
                    isValidData = false;
                    txtAmount.setError(getResources().getString(R.string.please_enter_amount));
                    txtAmount.requestFocus();
                } else if (dAmount.compareTo(dFundRequestLock) < 0) {
                    isValidData = false;
                    txtAmount.setError(getResources().getString(R.string.inst_1, fundRequestLock));
                    txtAmount.requestFocus();
                } else if (FormUtils.textEquals(txtRemark, "")) {
                    isValidData = false;
                    txtRemark.setError(getResources().getString(R.string.please_enter_remark));
                    txtRemark.requestFocus();
                } else {
                    isValidData = true;
                }
            }
        } else {
            isValidData = false;
            AppUtils.showToast(FundRequest.this, getResources().getString(R.string.please_enter_valid_from_bank));
        }

        if (isValidData) {
            HashMap<String, String> params = new HashMap<>();
            // The ids, mode, date and request type go through AppUtils.encrypt, while the amount,
            // transaction number and remark are added by FormUtils.putText under their keys.
            params.put("from_bank", AppUtils.encrypt(tvFromBankId.getText().toString().trim()));
            params.put("to_bank", AppUtils.encrypt(tvToBankId.getText().toString().trim()));
            FormUtils.putText(txtAmount, params, "amount");
            params.put("payment_mode", AppUtils.encrypt(tvPaymentMode.getText().toString().trim()));
            FormUtils.putText(txtTransactionNumber, params, "utr_number");
            String paymentDate = "";
            try {
                // Converts the dd/MM/yyyy text to yyyy-MM-dd. If parsing fails, the date stays
                // empty and the request is still sent.
                paymentDate = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("dd/MM/yyyy").parse(txtPaymentDate.getText().toString().trim()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            params.put("payment_date", AppUtils.encrypt(paymentDate));
            FormUtils.putText(txtRemark, params, "remark");
            params.put("fund_request_type", AppUtils.encrypt(isDmt ? "2" : "1"));
            // Set before sending, so that the reply is read as a status code.
            currentStep = stepSubmit;
            new ServerRequest(FundRequest.this, FundRequest.this, ApiUrls.SEND_FUND_REQUEST, params, this, true).b();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request);
        getSupportActionBar().setTitle(R.string.fund_request);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvFromBankId = findViewById(R.id.tvFromBankID);
        txtFromBank = findViewById(R.id.txtFromBank);
        txtPaymentDate = findViewById(R.id.txtPaymentDate);
        txtTransactionNumber = findViewById(R.id.txtTransactionNumber);
        txtAmount = findViewById(R.id.txtAmount);
        txtRemark = findViewById(R.id.txtRemark);
        ipAmount = findViewById(R.id.ipAmount);
        btnSendRequest = findViewById(R.id.btnSendRequest);
        ipTransactionNumber = findViewById(R.id.ipTransactionNumber);
        tvToBankId = findViewById(R.id.tvToBankID);
        txtToBank = findViewById(R.id.txtToBank);
        tvPaymentMode = findViewById(R.id.tvPaymentMode);
        txtPaymentMode = findViewById(R.id.txtPaymentMode);

        // The four fields share FieldClickListener and are told apart by index 0 to 3.
        txtFromBank.setOnClickListener(new FieldClickListener(this, 0));
        txtToBank.setOnClickListener(new FieldClickListener(this, 1));
        txtPaymentMode.setOnClickListener(new FieldClickListener(this, 2));
        txtPaymentDate.setOnClickListener(new FieldClickListener(this, 3));

        // Eight labels in a fixed order, which the adapter shows in that same order.
        paymentModes = new ArrayList<>();
        paymentModes.add(getResources().getString(R.string.cash));
        paymentModes.add(getResources().getString(R.string.upi));
        paymentModes.add(getResources().getString(R.string.cheque));
        paymentModes.add(getResources().getString(R.string.neft));
        paymentModes.add(getResources().getString(R.string.rtgs));
        paymentModes.add(getResources().getString(R.string.imps));
        paymentModes.add(getResources().getString(R.string.third_party_app));
        paymentModes.add(getResources().getString(R.string.payment_gateway));

        ArrayAdapter<String> paymentModesAdapter = new ArrayAdapter<>(FundRequest.this, R.layout.list_item, R.id.txt, paymentModes);
        txtPaymentMode.setAdapter(paymentModesAdapter);
        // The item listener uses index 0 here, while the from-bank and to-bank lists use 1 and 2.
        txtPaymentMode.setOnItemClickListener(new ItemClickListener(this, 0));
        Intent intent =getIntent();

        if (intent.hasExtra("isDMT")) {
            isDmt = getIntent().getBooleanExtra("isDMT", false);
        }

        // A passed Amount fills the field, locks it and hides its helper text. The minimum check
        // in onSendRequestClick still applies to this amount.
        if (intent.hasExtra("Amount")) {
            String amount = getIntent().getStringExtra("Amount");
            txtAmount.setText(amount);
            ipAmount.setHelperTextEnabled(false);
            txtAmount.setEnabled(false);
        }

        // Starts the chain of loads; each later step is started from onResult.
        currentStep = stepToBanks;
        HashMap<String, String> params = new HashMap<>();
        new ServerRequest(FundRequest.this, FundRequest.this, ApiUrls.TO_BANKS, params, this, true).b();

        ViewHelper.setTouchFeedback(btnSendRequest, txtPaymentDate);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up action behaves like back, and the result of the super call is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
