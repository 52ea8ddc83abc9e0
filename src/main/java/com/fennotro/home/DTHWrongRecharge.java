/*
 * Collects a complaint about a DTH recharge made to the wrong customer id, checks the form and
 * posts it to ApiUrls.DTH_WRONG_RECHARGE. The activity is its own callback, so the request built
 * in submit delivers its reply to onResult. onResult shows the server's message and finishes the
 * screen only when the status is "1". The four fields are bound in onCreate before the button can
 * call submit.
 */
package com.fennotro.home;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.listeners2.FormUtils;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;

import com.asfinpe.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Complaint about a DTH recharge sent to a wrong customer id (from SelectOperator): the recharge's
 * transaction id, the wrong and the right customer id, and a description. The reply is
 * {"status", "message"}; status "1" means the request was registered, and the screen closes.
 * DTHWrongRechargeList lists the registered requests.
 */
public class DTHWrongRecharge extends AppCompatActivity implements BooleanCallback {

    public EditText transactionIdInput, wrongNumberInput, rightNumberInput, descriptionInput;
    public Button submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth_wrong_recharge);

        getSupportActionBar().setTitle(R.string.wrong_dth_recharge);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        transactionIdInput = findViewById(R.id.txtTransactionID);
        wrongNumberInput = findViewById(R.id.txtWrongNumber);
        rightNumberInput = findViewById(R.id.txtRightNumber);
        descriptionInput = findViewById(R.id.txtDescription);
        submitButton = findViewById(R.id.btnSubmit);

        submitButton.setOnClickListener(v -> submit());
    }

    public final void submit() {
        // The checks run in field order and stop at the first failure, so only one error shows and
        // focus moves to that field. The description is never checked, so it may be sent empty.
        if (FormUtils.textEquals(transactionIdInput, "")) {
            transactionIdInput.setError(getResources().getString(R.string.please_enter_transaction_id));
            transactionIdInput.requestFocus();
        } else if (FormUtils.textEquals(wrongNumberInput, "")) {
            wrongNumberInput.setError(getResources().getString(R.string.please_enter_wrong_customer_id));
            wrongNumberInput.requestFocus();
        } else if (FormUtils.textEquals(rightNumberInput, "")) {
            rightNumberInput.setError(getResources().getString(R.string.please_enter_right_customer_id));
            rightNumberInput.requestFocus();
        } else if (FormUtils.getText(wrongNumberInput).equals(FormUtils.getText(rightNumberInput))) {
            rightNumberInput.setError(getResources().getString(R.string.right_customer_id_must_differ));
            rightNumberInput.requestFocus();
        } else {
            // The keys are the parameter names of the request. Each field's text goes in under its
            // key through FormUtils.putText.
            HashMap<String, String> params = new HashMap<>();
            FormUtils.putText(transactionIdInput, params, "transaction_id");
            FormUtils.putText(wrongNumberInput, params, "wrong_number");
            FormUtils.putText(rightNumberInput, params, "right_number");
            FormUtils.putText(descriptionInput, params, "description");
            // The activity is passed as both context and callback. The last argument is the
            // progress flag, as reloadTransactions in MemberCreditDebit passes it.
            new ServerRequest(this, this, ApiUrls.DTH_WRONG_RECHARGE, params, this, true).b();
        }
    }

    @Override
    public final void onResult(String result, boolean isError) {
        // On error the screen stays open with the inputs kept, so the member can submit again.
        if (isError) {
            return;
        }
        try {
            JSONObject response = new JSONObject(result);
            // The message is shown for every status. A reply such as
            // {"status":"0","message":"..."} shows its toast, but the screen stays open.
            AppUtils.showToast(this, response.getString("message"));
            if (response.getString("status").equals("1")) {
                finish();
            }
        } catch (JSONException e) {
            // A reply that is not this JSON shows nothing and leaves the screen open.
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow acts as the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
