/*
 * Collects an amount, checks it against a minimum fetched from the server, and starts an external
 * UPI payment. onCreate requests the minimum, and onPayAmountClick checks the entered amount
 * before requesting a payment string. onResult reads currentStep to tell which of the two replies
 * it received; for the payment reply it opens a chooser for the returned URI. When the chosen app
 * returns, onActivityResult passes its response text to finishIfPaid, which closes the screen only
 * for a success or submitted status.
 */
package com.fennotro.add_money.hdfc_bank;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;

import app.ui.ViewHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.Defaults;

public class AddMoneyHDFCBank extends AppCompatActivity implements BooleanCallback {

    public EditText amountInput;
    public Button payButton;
    public TextView lockAmountText;

    /**
     * Holds the minimum amount as plain text. It stays empty until the lock reply is parsed, and
     * onPayAmountClick treats an empty or unparsable value as zero.
     */
    public String fundRequestLock = "";

    public final Integer stepFetchLock = 1, stepPayment = 2;
    /**
     * Set before each request so onResult can tell the lock reply (1) from the payment reply (2).
     * The initial 0 matches neither, so onResult does nothing with it.
     */
    public Integer currentStep = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_hdfcbank);

        getSupportActionBar().setTitle(R.string.add_money);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountInput   = (EditText) findViewById(R.id.txtUPIAmount);
        payButton     = (Button)   findViewById(R.id.btnPayAmount);
        lockAmountText= (TextView) findViewById(R.id.text1);

        // Fetch the fund-request lock (minimum amount) from the server.
        currentStep = stepFetchLock;
        HashMap<String, String> details = new HashMap<>();
        new ServerRequest(this, this, ApiUrls.FUND_REQUEST_LOCK, details, this, Boolean.TRUE).b();

        ViewHelper.setTouchFeedback(payButton);
    }

    public void onPayAmountClick(View view) {
        String input = amountInput.getText().toString().trim();

        Double amount, min;
        try {
            // An empty or non-numeric entry becomes 0, and the first check below rejects it with
            // the enter-amount message.
            amount = Double.parseDouble(input);
        } catch (Exception e) {
            amount = 0.0;
        }
        try {
            // Before the lock reply arrives the minimum is 0, so any positive amount passes.
            min = Double.parseDouble(fundRequestLock);
        } catch (Exception e) {
            min = 0.0;
        }

        Boolean valid = Boolean.FALSE;
        if (amount.compareTo(0.0) <= 0) {
            amountInput.setError(getResources().getString(R.string.please_enter_amount));
            amountInput.requestFocus();
        } else if (amount.compareTo(min) < 0) {
            amountInput.setError(getResources().getString(R.string.inst_1, fundRequestLock));
            amountInput.requestFocus();
        } else {
            valid = Boolean.TRUE;
        }

        if (valid) {
            currentStep = stepPayment;
            HashMap<String, String> details = new HashMap<>();
            // The trimmed text is encrypted and sent as typed, not the parsed Double.
            details.put("amount", AppUtils.encrypt(amountInput.getText().toString().trim()));
            new ServerRequest(this, this, ApiUrls.ADD_MONEY_UPI, details, this, Boolean.TRUE).b();
        }
    }

    @Override
    public final void onResult(String response, boolean error) {
        // On a failed request the lock label is not set and no payment starts.
        if (error) return;

        if (currentStep.compareTo(stepFetchLock) == 0) {
            try {
                JSONObject object = new JSONObject(response);
                BigDecimal lock;
                try {
                    // A missing or non-numeric field becomes zero. stripTrailingZeros plus
                    // toPlainString then turns "100.00" into "100" rather than "1E+2".
                    lock = new BigDecimal(object.getString("fund_request_lock"));
                } catch (Exception e) {
                    lock = BigDecimal.ZERO;
                }
                fundRequestLock = lock.stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when the JSON fails to parse, and then shows the previous fundRequestLock,
            // which starts out empty.
            lockAmountText.setText(getResources().getString(R.string.inst_1, fundRequestLock));
        } else if (currentStep.compareTo(stepPayment) == 0) {
            try {
                JSONObject object = new JSONObject(response);
                String message;
                if (object.getString("status").equals("1")) {
                    // The "string" field becomes the URI of a VIEW intent. Request code 0 matches
                    // the check in onActivityResult.
                    Uri uri = Uri.parse(object.getString("string"));
                    Intent upiPayIntent = new Intent();
                    upiPayIntent.setAction("android.intent.action.VIEW");
                    upiPayIntent.setData(uri);
                    Intent chooser = Intent.createChooser(upiPayIntent, getResources().getString(R.string.pay_with));
                    if (null != chooser.resolveActivity(getPackageManager())) {
                        startActivityForResult(chooser, 0);
                    } else {
                        int defaultIndex = Defaults.DEFAULT_INDEX;
                        message = getResources().getString(R.string.no_upi_app_found);
                        AppUtils.showToast(this, message);
                    }
                } else {
                    int defaultIndex = Defaults.DEFAULT_INDEX;
                    message = object.getString("message");
                    AppUtils.showToast(this, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes -1 (RESULT_OK) and 11 are examined. A null intent is passed on as
        // "nothing", which holds no key=value pair and so never finishes the activity.
        if (requestCode == 0 && (-1 == resultCode || resultCode == 11)) {
            if (data != null) {
                String strDollars = data.getStringExtra("response");
                ArrayList<String> dollaList = new ArrayList<>();
                dollaList.add(strDollars);
                finishIfPaid(dollaList);
            } else {
                ArrayList<String> dollaList = new ArrayList<>();
                dollaList.add("nothing");
                finishIfPaid(dollaList);
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /** Finishes the activity when the gateway reports the transaction as successful or submitted. */
    public final void finishIfPaid(ArrayList<String> responseList) {
        {
            String status = "";
            String response1 = responseList.get(0);
            if (response1 == null) {
                response1 = "discard";
            }
            String str2 = response1;
            // Parses a query-style string such as "txnId=ab12&Status=SUCCESS". The key match
            // ignores case and the value is lowercased, giving "success". Pieces without "=" are
            // skipped, and if Status repeats the last one wins.
            String[] result = str2.split("&");
            for (int i = 0; i < result.length; i++) {
                String[] keyValue = result[i].split("=");
                if (keyValue.length >= 2) {
                    String key = keyValue[0];
                    String value = keyValue[1];
                    if (key.toLowerCase().equals("Status".toLowerCase())) {
                        status = value.toLowerCase();
                    }
                }
            }
            // Any other status, including none found, leaves the screen open.
            if (status.equals("success") || status.equals("submitted")) {
                finish();
            }
        }
    }
}
