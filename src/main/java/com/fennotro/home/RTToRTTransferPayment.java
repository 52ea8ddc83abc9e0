/*
 * Shows the chosen retailer and the wallet balance, checks an amount and a remark, confirms with a
 * PIN and then sends the transfer. Retailer details arrive as intent extras, and deliver writes
 * the balance text for the AepsStatusTask started in onCreate. onTransferClick only opens
 * EnterPIN; a true Status in its 9874 result calls submitTransfer. onResult closes the screen with
 * RESULT_OK when the server returns status 1, which makes RTToRTTransfer finish as well.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.tasks.AepsStatusTask;

import com.asfinpe.R;
import com.fennotro.EnterPIN;
import com.google.android.material.textfield.TextInputEditText;


import java.math.BigDecimal;
import java.util.HashMap;

import app.listeners2.ApiConfig;
import app.listeners2.FormUtils;

import org.json.JSONObject;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.Defaults;
import app.misc.StringCallback;
import app.misc.ApiUrls;

import app.handlers.ImageLoadTask;

public class RTToRTTransferPayment extends AppCompatActivity implements StringCallback, BooleanCallback {

    public ImageView ivPhoto;
    public TextView tvBusinessName, tvRetailerName, tvDisplayID, tvMobileNumber, tvWalletBalance;
    public TextInputEditText txtAmount, txtRemark;

    /**
     * Set in onCreate from RetailerID only when all six extras are present, and sent as
     * retailer_id by submitTransfer.
     */
    public String retailerId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtto_rttransfer_payment);
        getSupportActionBar().setTitle(R.string.internal_payment_transfer);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        tvBusinessName = (TextView) findViewById(R.id.tvBusinessName);
        tvRetailerName = (TextView) findViewById(R.id.tvRetailerName);
        tvDisplayID = (TextView) findViewById(R.id.tvDisplayID);
        tvMobileNumber = (TextView) findViewById(R.id.tvMobileNumber);
        txtAmount = (TextInputEditText) findViewById(R.id.txtAmount);
        txtRemark = (TextInputEditText) findViewById(R.id.txtRemark);
        tvWalletBalance = (TextView) findViewById(R.id.tvWalletBalance);

        Intent intent = getIntent();
        // All six keys must be present, as RTToRTTransfer.openPayment supplies them. Otherwise no
        // field is filled and retailerId stays unset.
        if (intent.hasExtra("RetailerID") && intent.hasExtra("RetailerName") && intent.hasExtra("DisplayID") && intent.hasExtra("BusinessName") && intent.hasExtra("ProfileImage") && intent.hasExtra("MobileNumber")) {
            retailerId = intent.getStringExtra("RetailerID");
            tvBusinessName.setText(intent.getStringExtra("BusinessName"));
            tvDisplayID.setText(intent.getStringExtra("DisplayID"));
            tvBusinessName.setText(intent.getStringExtra("BusinessName"));
            tvMobileNumber.setText(intent.getStringExtra("MobileNumber"));
            tvRetailerName.setText(intent.getStringExtra("RetailerName"));
            String profile_image = intent.getStringExtra("ProfileImage");
            // The photo URL is ApiConfig.PROFILE_IMAGE_PATH followed by the file name from the
            // ProfileImage extra.
            new ImageLoadTask(this, ivPhoto, 0).execute(new String[]{FormUtils.concat(new StringBuilder(), ApiConfig.PROFILE_IMAGE_PATH, profile_image)});
        }
        // The task is given this activity as its callbacks; deliver fills tvWalletBalance, which
        // onTransferClick later parses.
        new AepsStatusTask(this, this, this, Boolean.FALSE, 5).execute();
    }

    public void onTransferClick(View view) {
        BigDecimal amount = BigDecimal.ZERO;
        try {
            // Text that is not a number, including an empty field, falls back to zero and so fails
            // the first check below.
            amount = new BigDecimal(txtAmount.getText().toString().trim());
        } catch (Exception ex) {
            amount = BigDecimal.ZERO;
        }
        BigDecimal balance = BigDecimal.ZERO;
        try {
            // While tvWalletBalance holds no number, the balance is zero and every positive amount
            // fails the balance check.
            // The balance is shown after the rupee sign (AepsStatusTask kind 5), which is left out
            // here.
            balance = new BigDecimal(tvWalletBalance.getText().toString().replace("\u20b9", "").trim());
        } catch (Exception ex) {
            balance = BigDecimal.ZERO;
        }
        Boolean isValid = true;
        // Checks run in order and stop at the first failure: the amount must be above zero, must
        // not exceed the balance, and the remark must not be empty.
        if (amount.compareTo(BigDecimal.ZERO) <= 0) {
            isValid = false;
            txtAmount.setError(getResources().getString(R.string.please_enter_amount));
            txtAmount.requestFocus();
        } else if (amount.compareTo(balance) == 1) {
            isValid = false;
            int messageType = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(this, getResources().getString(R.string.low_wallet_balance));
        } else if (FormUtils.textEquals(txtRemark, "")) {
            isValid = false;
            txtRemark.setError(getResources().getString(R.string.please_enter_remark));
            txtRemark.requestFocus();
        }
        if (isValid) {
            // The PIN is asked first; its result under 9874 sends the transfer.
            Intent pin = new Intent(this, EnterPIN.class);
            pin.putExtra("isRecharge", true);
            startActivityForResult(pin, 9874);
        }
    }

    /**
     * The retailer id and the trimmed remark are encrypted, and FormUtils.putText adds the amount
     * field under the key amount. This activity is passed as the callback for the reply.
     */
    public final void submitTransfer() {
        HashMap<String, String> map = new HashMap<>();
        map.put("retailer_id", AppUtils.encrypt(retailerId));
        FormUtils.putText(txtAmount, map, "amount");
        map.put("remark", AppUtils.encrypt(txtRemark.getText().toString().trim()));
        new ServerRequest(this, this, ApiUrls.RETAILER_TRANSFER, map, this, true).b();
    }

    @Override
    public final void deliver(String message) {
        // The text is shown unchanged and becomes the balance that onTransferClick parses.
        tvWalletBalance.setText(message);
    }

    @Override
    public final void onResult(String result, boolean isProblem) {
        // Every parsed reply shows its message, but only status "1" returns RESULT_OK and closes
        // the screen. A reply lacking status or message throws JSONException, which is caught and
        // printed.
        if (!isProblem) {
            try {
                JSONObject object = new JSONObject(result);

                String status = object.getString("status");
                String msg = object.getString("message");

                int messageType = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(this, msg);

                if (status.equals("1")) {
                    Intent intent = new Intent(this, RTToRTTransfer.class);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9874 && resultCode == RESULT_OK && data != null) {
                // The Status extra defaults to false, so a reply without the flag never sends the
                // transfer.
                Boolean status = Boolean.valueOf(data.getBooleanExtra("Status", false));
                if (status) {
                    submitTransfer();
                }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow behaves like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
