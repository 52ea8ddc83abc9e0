/*
 * Lists the member's fund requests, requested once in onCreate with the shimmer standing in for
 * the list until the reply arrives. onResult parses each JSON object into a FundRequestItem. It
 * shows the items through a MultiTypeListAdapter, passing the list_item_fund_request layout and
 * kind 18. Row taps go to the ListItemClickListener set in onCreate. Either outcome hides the
 * shimmer and lets the empty view show when there are no rows.
 */
package com.fennotro.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.banking.listeners.ListItemClickListener;
import app.listeners2.MultiTypeListAdapter;
import app.listeners3.StateNameUtil;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.models.FundRequestItem;

import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's fund (wallet top-up) requests, newest first as the server lists them. Tapping a
 * request opens FundRequestDetails.
 */
public class FundRequestSummary extends AppCompatActivity implements BooleanCallback {

    public ListView listView;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request_summary);

        getSupportActionBar().setTitle(R.string.payment_history);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.lvFundRequests);
        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_layout);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);

        // The list stays hidden behind the shimmer until the reply arrives.
        listView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The listener is set before any data arrives, so it applies to whichever adapter onResult
        // attaches later.
        listView.setOnItemClickListener(new ListItemClickListener(this, 2));

        // The last argument false asks for no progress dialog, because the shimmer already marks
        // the loading.
        new ServerRequest(FundRequestSummary.this, this, ApiUrls.FUND_REQUEST_SUMMARY, new HashMap<>(), this, false).b();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onResult(String result, boolean error) {
        if (!error) {
            listView.setVisibility(View.VISIBLE);
            // This call hides the shimmer, and the list it returns collects the parsed rows.
            ArrayList requests = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);
            try {
                JSONArray jsonArray = new JSONArray(result);
                // getString throws on a missing required field, which stops the loop. The rows
                // added so far are still shown, so a bad fourth object leaves three rows.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Dates and remark are empty until the request has been processed.
                    requests.add(new FundRequestItem(object.getString("transaction_number"), object.getString("amount"),
                            object.getString("from_bank"), object.getString("to_bank"), object.getString("status"),
                            object.getString("request_date"), object.getString("payment_mode"),
                            object.optString("process_date", ""), object.optString("remark", ""),
                            object.optString("payment_date", "")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The other reports pass kinds 19 and 20 to this adapter with their own rows, so 18
            // goes with FundRequestItem rows.
            MultiTypeListAdapter adapter = new MultiTypeListAdapter(FundRequestSummary.this, this, R.layout.list_item_fund_request, requests, 18);
            listView.setAdapter(adapter);
            // A reply of "[]", or one that fails before its first row, gives an adapter with no
            // items, so the empty view shows.
            listView.setEmptyView(emptyView);
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // With no adapter the list counts as empty, so the empty view set next is what shows.
            listView.setAdapter(null);
            listView.setEmptyView(emptyView);
        }
    }
}
