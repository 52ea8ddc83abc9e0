/*
 * Lists past transactions from the server, either the regular history or a CMS report, chosen by
 * an isCMS extra. onCreate shows a shimmer placeholder and posts the encrypted auth token to the
 * chosen URL, adding an encrypted recharge_id when the intent carries one. onSearchClick posts
 * again with the typed number. onResult turns each JSON object in the reply array into a
 * TransactionItem2 with a reformatted amount and date. MultiTypeListAdapter then shows those
 * items, and emptyView appears when there are none. The isCms value set in onCreate also picks the
 * URL for every later search.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.ui.ViewHelper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.listeners2.FormUtils;
import app.listeners2.MultiTypeListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listeners3.StateNameUtil;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.TransactionItem2;
import app.misc.ApiUrls;

public class TransactionHistory extends AppCompatActivity implements BooleanCallback {

    public EditText numberInput;
    public Button searchButton;
    public ListView listView;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyView;
    /**
     * Defaults to false and is set only from the isCMS extra, on the branch without recharge_id;
     * every search reads it again.
     */
    public Boolean isCms = false;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);

        getSupportActionBar().setTitle(R.string.transaction_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        numberInput = findViewById(R.id.txtNumber);
        searchButton = findViewById(R.id.btnSearch);
        listView = findViewById(R.id.lvTransactionList);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        emptyView = findViewById(R.id.empty_view);

        Intent intent = getIntent();
        // A recharge_id extra narrows the request to that one recharge.
        if (intent.hasExtra("recharge_id")) {
            String rechargeId = intent.getStringExtra("recharge_id");
            HashMap<String, String> postData = new HashMap<>();
            postData.put("id", AppUtils.encrypt(AppUtils.authToken));
            postData.put("recharge_id", AppUtils.encrypt(rechargeId));

            // The list stays hidden behind the shimmer until onResult runs.
            listView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            // The isCMS extra is read only in the else branch, so isCms is still false here and
            // this request goes to ApiUrls.transactionHistory.
            String url = isCms ? ApiUrls.cmsReport : ApiUrls.transactionHistory;
            new ServerRequest(this, this, url, postData, TransactionHistory.this, false).b();
        } else {
            // A missing extra keeps isCms false; when it is true, the title switches to the CMS
            // report string.
            if (intent.hasExtra("isCMS")) {
                isCms = intent.getBooleanExtra("isCMS",false);;
                if (isCms) {
                    getSupportActionBar().setTitle(R.string.cms_report);
                }
            }
            HashMap<String, String> postData = new HashMap<>();
            postData.put("id", AppUtils.encrypt(AppUtils.authToken));

            listView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            String url = isCms ? ApiUrls.cmsReport : ApiUrls.transactionHistory;
            new ServerRequest(this, this, url, postData, TransactionHistory.this, false).b();
        }

        ViewHelper.setupViews(searchButton);
    }

    /**
     * Sends the auth token and the typed number to the same URL onCreate chose. Unlike onCreate,
     * it does not switch on the shimmer.
     */
    public void onSearchClick(View v) {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("id", AppUtils.encrypt(AppUtils.authToken));
        FormUtils.putText(numberInput, postData, "number");
        String url = isCms ? ApiUrls.cmsReport : ApiUrls.transactionHistory;
        new ServerRequest(this, this, url, postData, TransactionHistory.this, true).b();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onResult(String result, boolean isFromDateResponse) {
        if(!isFromDateResponse) {
            listView.setVisibility(View.VISIBLE);
            // Hides the shimmer and returns the list that the rows are collected in.
            ArrayList<TransactionItem2> items = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);
            try {
                // A JSONException on any element stops the loop, but the rows built before it are
                // still shown.
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    // getString throws on a missing key, so operator_id, circle_id, circle_name
                    // and the other keys read without a has check must be present in every
                    // element.
                    String operatorID = object.getString("operator_id");

                    String operator = object.getString("operator_name");
                    String number = object.getString("number");

                    String status = object.getString("status");
                    String amt = object.getString("recharge_amount");

                    BigDecimal rechargeAmount;
                    // A non-numeric amount shows as 0 rather than dropping the row.
                    try {
                        rechargeAmount = new BigDecimal(amt);
                    }catch (Exception e){
                        rechargeAmount = BigDecimal.ZERO;
                    }

                    String txnID = object.getString("txn_id");
                    String rechargeDate = object.getString("recharge_date");
                    // Starts as the current time, so an unparsable recharge_date is shown as now.
                    Date date = new Date();
                    try {
                        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(rechargeDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Converts the 24-hour server time to 12-hour with an AM/PM marker, e.g.
                    // 14:05:09 becomes 02:05:09 PM.
                    String dt = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date);
                    String operatorRef = object.getString("operator_reference");
                    String circleId = object.getString("circle_id");
                    String circleName = object.getString("circle_name");
                    String serviceName = object.getString("service");
                    String apiMessage = object.getString("api_message");
                    String iconName = object.getString("icon");
                    String customerName = "";
                    String optional1 = "", optional2 = "", optional3 = "", optional4 = "";
                    // These keys are optional and stay empty strings when absent.
                    if(object.has("customer_name")) {
                        customerName = object.getString("customer_name");
                    }
                    if(object.has("optional1")) {
                        optional1 = object.getString("optional1");
                    }
                    if(object.has("optional2")){
                        optional2 = object.getString("optional2");
                    }
                    if (object.has("optional3")) {
                        optional3 = object.getString("optional3");
                    }
                    if (object.has("optional4")) {
                        optional4 = object.getString("optional4");
                    }
                    // org.json gives the text "null" for a JSON null, which is blanked here. The
                    // amount drops trailing zeros: 50.00 shows as 50, 12.50 as 12.5, and 100 stays
                    // 100 because toPlainString avoids exponent form.
                    TransactionItem2 item = new TransactionItem2(operator, number.equals("null") ? "" : number, status, rechargeAmount.stripTrailingZeros().toPlainString(), txnID, dt, operatorRef, serviceName, apiMessage, iconName, customerName, optional1,optional2,optional3,optional4);
                    items.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, items, false);
            listView.setAdapter(adapter);
            // With no rows, the list view shows emptyView instead.
            listView.setEmptyView(emptyView);
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Removing the adapter clears rows from any earlier search, so emptyView appears.
            listView.setAdapter(null);
            listView.setEmptyView(emptyView);
        }
    }
}
