/*
 * Sums the BC's note and coin counts live as they are typed, and submits them only when they add
 * up to the pickup amount from the intent. Each note count is multiplied by its face value, while
 * the coin field is added as an amount; the same total() feeds both the live label and the submit
 * check. The server's answer is handed back through CmsResult, or the intent's transaction id when
 * the answer carries no data. Errors are shown in a dialog, and closeError ends the pickup as
 * failed.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.custom.CustomDialog;
import com.selbetix.ubercms_bc_sdk.data.CmsResponseModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.ReferenceConfirmationReqModel;
import com.selbetix.ubercms_bc_sdk.data.UberCmsDenominationsModel;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.CmsResult;
import com.selbetix.ubercms_bc_sdk.utils.JsonCall;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

/**
 * Note count of a reference pickup, opened by ReferenceScreen when the server asks for
 * denominations. The BC enters the number of notes of each value and the coin amount; when the
 * counted total equals the pickup amount the counts are sent (api/uber/cms/add/denominations) and
 * the outcome goes back to the calling app. Counterpart of CmsTataDenominationsScreen.
 */
public class CmsIciciDenominationsScreen extends Activity {

    /**
     * FACES and FIELDS are parallel arrays: the field at index i holds the count of FACES[i]
     * notes, and submit reads countEts by these same indexes, so reordering one array means
     * changing the others too.
     */
    private static final int[] FACES = {2000, 500, 200, 100, 50, 20, 10};
    private static final int[] FIELDS = {R.id.et_twothousand, R.id.et_fivehundred, R.id.et_twohundred,
            R.id.et_hundred, R.id.et_fifty, R.id.et_twenty, R.id.et_ten};

    private final EditText[] countEts = new EditText[FACES.length];
    private EditText coinsEt;
    private TextView totalCountTv;
    private String fingpayTxnId, referenceId, mobileNumber;
    private double amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_icici_denominations_screen);
        Intent intent = getIntent();
        fingpayTxnId = intent.getStringExtra("FINGPAY_TXN_ID");
        referenceId = intent.getStringExtra("REFERENCE_ID");
        mobileNumber = intent.getStringExtra("MOBILE_NUMBER");
        // A missing AMOUNT leaves 0, which no accepted total can equal, because a zero total is
        // refused first.
        amount = intent.getDoubleExtra("AMOUNT", 0);

        ((TextView) findViewById(R.id.tv_screen_name)).setText(getString(R.string.cms_denominations));
        ((TextView) findViewById(R.id.tv_version)).setText("Version : " + Utils.getVersion(this));
        ((TextView) findViewById(R.id.tv_total_amount)).setText(Utils.getFormattedPrice(amount));
        totalCountTv = findViewById(R.id.tv_total_count);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every edit in any of the eight fields recomputes the whole total rather than
            // adjusting it by the change.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCountTv.setText(Utils.getFormattedPrice(total()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        for (int i = 0; i < FACES.length; i++) {
            countEts[i] = findViewById(FIELDS[i]);
            countEts[i].addTextChangedListener(watcher);
        }
        coinsEt = findViewById(R.id.et_coins);
        coinsEt.addTextChangedListener(watcher);
        totalCountTv.setText(Utils.getFormattedPrice(0));
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * An empty field counts as zero, so untouched denominations need no entry.
     */
    private static int number(EditText et) {
        String text = et.getText().toString().trim();
        return Utils.isValidString(text) ? Integer.parseInt(text) : 0;
    }

    /**
     * Example: 3 notes of 500, 2 of 100 and 5 in coins give 1500 + 200 + 5 = 1705.
     */
    private int total() {
        int total = number(coinsEt);
        for (int i = 0; i < FACES.length; i++) {
            total += number(countEts[i]) * FACES[i];
        }
        return total;
    }

    private void submit() {
        int total = total();
        if (total == 0) {
            Utils.showSimpleAlert(this, getString(R.string.valid_amount));
            return;
        }
        // The int total is compared exactly with the double amount, so 1705 matches 1705.0 but not
        // 1705.50.
        if (total != amount) {
            Utils.showSimpleAlert(this, getString(R.string.amount_match));
            return;
        }
        UberCmsDenominationsModel denominations = new UberCmsDenominationsModel();
        // Indexes 0 to 6 follow the FACES order, from 2000 down to 10.
        denominations.setDenominations2000(number(countEts[0]));
        denominations.setDenominations500(number(countEts[1]));
        denominations.setDenominations200(number(countEts[2]));
        denominations.setDenominations100(number(countEts[3]));
        denominations.setDenominations50(number(countEts[4]));
        denominations.setDenominations20(number(countEts[5]));
        denominations.setDenominations10(number(countEts[6]));
        denominations.setDenominationsCoins(number(coinsEt));
        denominations.setTotalAmount(total);
        denominations.setNotesType(1);

        ReferenceConfirmationReqModel request = new ReferenceConfirmationReqModel();
        request.setFingpayTransactionId(fingpayTxnId);
        request.setReferenceId(referenceId);
        request.setMobileNumber(mobileNumber);
        request.setDenominations(denominations);
        JsonCall.post(this, FingPayUtils.getDenominationsUrl(), request, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                // When the answer carries no data, the intent's transaction id is returned with no
                // timestamp.
                CmsResponseModel data = result.getData(CmsResponseModel.class);
                CmsResult.finish(CmsIciciDenominationsScreen.this, true, result.getMessage(),
                        data != null ? data.getFingpayTransactionId() : fingpayTxnId,
                        data != null ? data.getTransactionTimestamp() : null);
            }

            @Override
            public void onError(Activity activity, String message, boolean sessionEnded) {
                // An ended session closes the screen through closeError; other errors leave the
                // counts for correction.
                CustomDialog dialog = new CustomDialog(activity, message, sessionEnded, false, false, true, false, false);
                dialog.setTitle(getString(R.string.alert_dialog_title));
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /** Ends the pickup as failed with the given message. */
    public void closeError(String message) {
        // The failure is reported with the transaction id the screen was opened with and no
        // timestamp.
        CmsResult.finish(this, false, message, fingpayTxnId, null);
    }
}
