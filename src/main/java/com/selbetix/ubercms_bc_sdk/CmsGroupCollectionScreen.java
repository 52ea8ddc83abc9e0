/*
 * Drives a three-step group cash collection on one screen. fetch() asks the subclass for the
 * group's demand and sums it into total. initiate() posts the subclass's initiate request with the
 * depositor's mobile and keeps the answer's message in Globals.fingpayTransactionId. submit()
 * posts the OTP with that id and hands the payment answer to CmsSuccessScreen. Subclasses supply
 * the endpoints, the request bodies and how each demand row is read, titled and valued; this class
 * owns the list, the running total and the locking of fields once payment has started.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.JsonCall;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Cash collection for a whole group (or branch) of loan customers: the group's demand is fetched by
 * its code and listed, the BC collects the total, the payment is initiated with the depositor's
 * mobile (its answer's message is the transaction id) and the depositor's OTP completes it;
 * CmsSuccessScreen shows the answer, kept in Globals.paymentResponse. Each corporate names its
 * endpoints and demand model.
 */
public abstract class CmsGroupCollectionScreen<T> extends Activity {

    protected double latitude, longitude;
    /**
     * bcLoginId is read from shared preferences once in onCreate. groupCode is set only inside a
     * successful fetch, together with demand and total, so all three always describe the same
     * group.
     */
    protected String bcLoginId, groupCode;
    protected List<T> demand = new ArrayList<>();
    /**
     * Sum of amountOf over demand, recomputed from zero on each fetch; initiate refuses to start
     * while it is zero or less.
     */
    protected double total;

    private EditText codeEt, mobileEt, otpEt;
    private ListView listView;

    /**
     * Uses the SUPER_MERCHANTID extra when the caller passes one, and otherwise the corporate
     * selected globally.
     */
    protected int corporateId() {
        return getIntent().getIntExtra("SUPER_MERCHANTID", Globals.selectedCorporate);
    }

    protected abstract void fetchDemand(String code, JsonCall.Callback callback);

    protected abstract List<T> readDemand(ApiResult result);

    protected abstract String rowTitle(T item);

    protected abstract String rowDetail(T item);

    protected abstract double amountOf(T item);

    protected abstract String initiateUrl();

    protected abstract Object initiateRequest(String mobile);

    protected abstract String postPaymentUrl();

    /** The initiated request with the OTP and the transaction id added. */
    protected abstract Object postRequest(String otp, String fingpayTransactionId);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_group_collection_screen);
        Intent intent = getIntent();
        // A missing location extra leaves 0 for that coordinate.
        latitude = intent.getDoubleExtra("LATITUDE", 0);
        longitude = intent.getDoubleExtra("LONGITUDE", 0);
        bcLoginId = new DataSource(this).shardPreferences.getValue("USERNAME_PREF");
        ((TextView) findViewById(R.id.tv_screen_name)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_version)).setText("Version : " + Utils.getVersion(this));
        codeEt = findViewById(R.id.et_group_code);
        mobileEt = findViewById(R.id.et_mobile);
        otpEt = findViewById(R.id.et_otp);
        listView = findViewById(R.id.lv_customers);
        findViewById(R.id.btn_fetch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetch();
            }
        });
        findViewById(R.id.btn_send_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiate();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void fetch() {
        final String code = codeEt.getText().toString().trim();
        if (!Utils.isValidString(code)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_code));
            return;
        }
        Utils.dismissKeyboard(codeEt);
        // The details are hidden before the request, so a previous group's list and total are not
        // shown while a new code is fetched or if the fetch fails.
        findViewById(R.id.layout_details).setVisibility(View.GONE);
        fetchDemand(code, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                List<T> list = readDemand(result);
                // A null answer is treated as an empty demand, so the adapter, the sum and the
                // isEmpty checks below need no null handling.
                demand = list != null ? list : new ArrayList<T>();
                groupCode = code;
                // Example: rows of 1500 and 2500 give a total of 4000; an empty list leaves 0,
                // shows the empty notice and keeps the details, and with them payment, hidden.
                total = 0;
                for (T item : demand) {
                    total += amountOf(item);
                }
                listView.setAdapter(new DemandAdapter(demand));
                findViewById(R.id.tv_empty).setVisibility(demand.isEmpty() ? View.VISIBLE : View.GONE);
                ((TextView) findViewById(R.id.tv_total)).setText(getString(R.string.cms_total_demand,
                        Utils.getFormattedPrice(total)));
                findViewById(R.id.layout_details).setVisibility(demand.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void initiate() {
        String mobile = mobileEt.getText().toString().trim();
        // Only the total and the mobile's length are checked; before any fetch the total is 0, so
        // the alert stops the call.
        if (total <= 0) {
            Utils.showSimpleAlert(this, getString(R.string.valid_amount));
            return;
        }
        if (mobile.length() != 10) {
            Utils.showSimpleAlert(this, getString(R.string.valid_mobile));
            return;
        }
        Utils.dismissKeyboard(mobileEt);
        JsonCall.post(this, initiateUrl(), initiateRequest(mobile), new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                // The transaction id is kept globally because submit reads it from Globals when it
                // builds the post request.
                Globals.fingpayTransactionId = result.getMessage();
                // Locking the code and the mobile and hiding both buttons stops the demand or the
                // depositor from changing once the server has started this payment.
                codeEt.setEnabled(false);
                mobileEt.setEnabled(false);
                findViewById(R.id.btn_fetch).setVisibility(View.GONE);
                findViewById(R.id.btn_send_otp).setVisibility(View.GONE);
                findViewById(R.id.layout_otp).setVisibility(View.VISIBLE);
            }
        });
    }

    private void submit() {
        String otp = otpEt.getText().toString().trim();
        if (!Utils.isValidString(otp)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_otp));
            return;
        }
        Utils.dismissKeyboard(otpEt);
        JsonCall.post(this, postPaymentUrl(), postRequest(otp, Globals.fingpayTransactionId), new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                // The other two response globals are cleared so that no earlier collection's
                // receipt remains beside this payment's answer.
                Globals.tataCapitalPostPaymentResponse = null;
                Globals.tataAgentPostResponse = null;
                Globals.paymentResponse = result.as(PaymentResponse.class);
                Intent intent = new Intent(CmsGroupCollectionScreen.this, CmsSuccessScreen.class);
                // FORWARD_RESULT passes this screen's result target on to CmsSuccessScreen, so it
                // can still answer the caller after this screen finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("IS_CUSTOMER", true);
                startActivity(intent);
                finish();
            }
        });
    }

    private class DemandAdapter extends ArrayAdapter<T> {

        DemandAdapter(List<T> items) {
            // Resource 0 is never inflated by the base adapter, because getView builds each row
            // from cms_list_row itself and reuses convertView when one is given.
            super(CmsGroupCollectionScreen.this, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.cms_list_row, parent, false);
            }
            T item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(rowTitle(item));
            ((TextView) convertView.findViewById(R.id.tv_row_detail)).setText(rowDetail(item));
            return convertView;
        }
    }
}
