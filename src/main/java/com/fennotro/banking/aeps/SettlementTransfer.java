/*
 * Lets the user move an entered amount into the main or DMT wallet. The wallet is chosen by the
 * "SettlementType" intent extra, which onCreate reads. onTransferClick checks the amount and shows
 * a confirmation dialog. The transfer is posted only in onActivityResult, when request code 9874
 * returns RESULT_OK with a true "Status" extra. onResult then shows the server's message and
 * closes the screen on success, while settlementType carries the wallet choice from onCreate to
 * the request.
 */
package com.fennotro.banking.aeps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;

import com.asfinpe.R;

import java.math.BigDecimal;
import java.util.HashMap;

import app.listeners2.Dispatcher;
import app.listeners2.FormUtils;

import org.json.JSONObject;

import app.alignment.AlignmentType;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.Defaults;

import app.ui.ViewHelper;

import app.settlement.SettlementType;

import app.dialogs.ConfirmDialog;

import app.buttons.DialogButton;

import app.handlers2.ActionCallback;

public class SettlementTransfer extends AppCompatActivity implements BooleanCallback {

    public EditText amountEdit;
    public Button transferButton;

    /**
     * Stays 0 when the launching intent has no "SettlementType" extra; onActivityResult sends it,
     * encrypted, as "transfer_type".
     */
    public Integer settlementType = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a non-OK result, a null intent, or a missing or false "Status"
        // extra leaves the transfer unsent.
        if(requestCode == 9874) {
            if(resultCode == RESULT_OK && data != null) {
                if(data.getBooleanExtra("Status", false)) {
                    HashMap<String, String> params = new HashMap<>();
                    FormUtils.putText(amountEdit, params, "amount");
                    params.put("transfer_type", AppUtils.encrypt(settlementType.toString()));
                    // The activity is passed as the callback, so the server reply arrives in
                    // onResult.
                    new ServerRequest(this, this, ApiUrls.SETTLEMENT_TRANSFER, params, this, Boolean.TRUE).b();
                }
            }
        }
    }

    public void onTransferClick(View v) {
        BigDecimal amount;

        // Empty or non-numeric text, such as "12a", falls back to zero so it fails the check below
        // instead of throwing.
        try {
            amount = new BigDecimal(amountEdit.getText().toString().trim());
        } catch (Exception e) {
            amount = BigDecimal.ZERO;
        }

        Boolean cancel = false;
        // compareTo returns -1, 0 or 1, so "< 1" rejects zero and negatives: "0" gives 0 and "-5"
        // gives -1, while "0.01" gives 1 and passes.
        if (amount.compareTo(BigDecimal.ZERO) < 1)
        {
            cancel = true;
            amountEdit.setError(getResources().getString(R.string.please_enter_amount));
            amountEdit.requestFocus();
        }

        if (!cancel) {
            // The dialog title reuses the action bar title set in onCreate, so it names the
            // selected wallet.
            ConfirmationData confirmationData = new ConfirmationData(25, getSupportActionBar().getTitle().toString(), AlignmentType.CENTER);
            DialogMessage message = new DialogMessage(getResources().getString(R.string.are_you_sure_you_want_to_transfer));
            ConfirmDialog confirmDialog = new ConfirmDialog(this, confirmationData, message, false, new DialogButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new Dispatcher(this, 1), 2), new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new ActionCallback(this, 6), 2), -111);
            confirmDialog.show();
        }
    }

    @Override
    public final void onResult(String result, boolean status) {
        // Only a false status flag is parsed; a reply without "status" or "message" throws and is
        // only logged, so the user sees nothing.
        if(!status) {
            try {
                JSONObject object = new JSONObject(result);
                String status_code = object.getString("status");
                String message = object.getString("message");

                // Status "1" shows the message and closes the screen; any other code shows it and
                // keeps the form open for another try.
                if (status_code.equals("1")) {
                    int toastType = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(this, message);
                    finish();
                } else {
                    int toastType = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(this, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_transfer);
        getSupportActionBar().setTitle(R.string.transfer_to_main_wallet);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        amountEdit = findViewById(R.id.txtAmount);
        transferButton = findViewById(R.id.btnTransfer);

        Intent intent = getIntent();
        if (intent.hasExtra("SettlementType")) {
            settlementType = intent.getIntExtra("SettlementType", 0);
            // Any type other than SettlementType.MAIN gets the DMT wallet title; with no extra,
            // the main-wallet title set above stays.
            if (settlementType.compareTo(SettlementType.MAIN) == 0) {
                getSupportActionBar().setTitle(R.string.transfer_to_main_wallet);
            } else {
                getSupportActionBar().setTitle(R.string.transfer_to_dmt_wallet);
            }
        }

        ViewHelper.applyStyle(transferButton);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
