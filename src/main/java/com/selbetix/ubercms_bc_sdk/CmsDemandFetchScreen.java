/*
 * onCreate reads the location, IMEI and super merchant id from the extras, with
 * Globals.selectedCorporate as the default id, and wires the fetch button. fetch checks the batch
 * id, a 10-character mobile and an optional email, then posts the demand request to the subclass's
 * demandUrl. On a usable answer, the demand is handed on through Globals and everything else
 * through extras. The next screen is started with FLAG_ACTIVITY_FORWARD_RESULT and this one
 * finishes, so the final result goes to this screen's caller.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.data.TataCapDemandResponse;
import com.selbetix.ubercms_bc_sdk.data.TataCapitalsDemandFetchReqModel;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.JsonCall;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

/**
 * Agent cash drop with denominations, first step: the BC enters the agent's batch id and the
 * depositor's mobile and email, the agent's pending demand is fetched and kept in
 * Globals.tataAgentResponse, and CmsTataDenominationsScreen takes the note counts. Each corporate
 * names its demand endpoint. SUPER_MERCHANTID comes as an int from CmsScreen and goes on as text.
 */
public abstract class CmsDemandFetchScreen extends Activity {

    /**
     * Protected so that subclasses can pass them on when they open other screens.
     */
    protected double latitude, longitude;
    protected String imei;
    protected int superMerchantId;
    private EditText batchEt, mobileEt, emailEt;

    protected abstract String demandUrl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_demand_fetch_screen);
        Intent intent = getIntent();
        latitude = intent.getDoubleExtra("LATITUDE", 0);
        longitude = intent.getDoubleExtra("LONGITUDE", 0);
        imei = intent.getStringExtra("IMEI");
        // When there is no SUPER_MERCHANTID extra, the corporate held in Globals.selectedCorporate
        // is used.
        superMerchantId = intent.getIntExtra("SUPER_MERCHANTID", Globals.selectedCorporate);

        ((TextView) findViewById(R.id.tv_screen_name)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_version)).setText("Version : " + Utils.getVersion(this));
        batchEt = findViewById(R.id.et_batch_id);
        mobileEt = findViewById(R.id.et_mobile);
        emailEt = findViewById(R.id.et_email);
        findViewById(R.id.btn_fetch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetch();
            }
        });
    }

    private void fetch() {
        final String batchId = batchEt.getText().toString().trim();
        final String mobile = mobileEt.getText().toString().trim();
        final String email = emailEt.getText().toString().trim();
        if (!Utils.isValidString(batchId)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_batch));
            return;
        }
        // Only the length of the trimmed text is checked: exactly 10 characters.
        if (mobile.length() != 10) {
            Utils.showSimpleAlert(this, getString(R.string.valid_mobile));
            return;
        }
        // The email is optional: an empty one passes, while a non-empty one must pass
        // Utils.isEmailValid.
        if (Utils.isValidString(email) && !Utils.isEmailValid(email)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_email));
            return;
        }
        Utils.dismissKeyboard(emailEt);
        TataCapitalsDemandFetchReqModel request = new TataCapitalsDemandFetchReqModel();
        request.setBatchId(batchId);
        request.setIsCustomer(0);
        request.setMobileNumber(mobile);
        request.setEmailId(email);
        JsonCall.post(this, demandUrl(), request, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                TataCapDemandResponse demand = result.getData(TataCapDemandResponse.class);
                // An answer without a total amount counts as no pending demand.
                if (demand == null || demand.getTotalAmount() == null) {
                    Utils.showSimpleAlert(CmsDemandFetchScreen.this, "No data");
                    return;
                }
                // The demand goes to the next screen through this global, not through the intent.
                Globals.tataAgentResponse = demand;
                Intent intent = new Intent(CmsDemandFetchScreen.this, CmsTataDenominationsScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("IMEI", imei);
                // The int is sent on as text, e.g. 1099 becomes "1099".
                intent.putExtra("SUPER_MERCHANTID", String.valueOf(superMerchantId));
                intent.putExtra("MOBILE_NUMBER", mobile);
                intent.putExtra("EMAIL_ID", email);
                intent.putExtra("BATCH_ID", batchId);
                intent.putExtra("LATITUDE", latitude);
                intent.putExtra("LONGITUDE", longitude);
                startActivity(intent);
                finish();
            }
        });
    }
}
