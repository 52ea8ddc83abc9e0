/*
 * Shows the cash deposit answer stored globally as success or failure, and returns the same
 * outcome to the caller through CmsResult from either the done button or back.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.data.BcCashDepositionBankResponse;
import com.selbetix.ubercms_bc_sdk.data.CashDepositResponse;
import com.selbetix.ubercms_bc_sdk.utils.CmsResult;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

/**
 * Receipt of a BC cash deposition, opened by CmsIciciPostScreen once the bank accepted the deposit
 * (Globals.cashDepositResponse). "Home" or back hands the outcome to the calling app.
 */
public class CmsIciciTestScreen extends Activity {

    private CashDepositResponse response;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_icici_test_screen);
        // The answer is read once here, and both the display and close use this same object.
        response = Globals.cashDepositResponse;

        ((TextView) findViewById(R.id.tv_screen_name)).setText(getString(R.string.asaia));
        ((TextView) findViewById(R.id.tv_version)).setText("Version : " + Utils.getVersion(this));
        ImageView statusIv = findViewById(R.id.iv_status);
        TextView detailsTv = findViewById(R.id.tv_details);
        BcCashDepositionBankResponse data = response != null ? response.getData() : null;
        // Success needs a true status and data, and a missing amount shows as 0; otherwise the
        // screen shows the answer's message, or response_null when there is no answer.
        if (response != null && response.isStatus() && data != null) {
            statusIv.setImageResource(R.drawable.right_icon);
            double amount = data.getAmount() != null ? data.getAmount() : 0;
            detailsTv.setText(getString(R.string.cms_deposit_details, data.getuTR(), data.getTransactionDate(),
                    Utils.getFormattedPrice(amount), data.getDepositSlipNumber(), data.getStopID(),
                    data.getFingpayTransactionID()));
        } else {
            statusIv.setImageResource(R.drawable.cancle_icon);
            detailsTv.setText(response != null ? response.getMessage() : getString(R.string.response_null));
        }
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through close, so the caller gets the same outcome as from the done button.
        close();
    }

    private void close() {
        BcCashDepositionBankResponse data = response != null ? response.getData() : null;
        // The success flag passed back depends only on status, while the transaction id and date
        // come from data when it is present and are null otherwise.
        CmsResult.finish(this, response != null && response.isStatus(),
                response != null ? response.getMessage() : null,
                data != null ? data.getFingpayTransactionID() : null,
                data != null ? data.getTransactionDate() : null);
    }
}
