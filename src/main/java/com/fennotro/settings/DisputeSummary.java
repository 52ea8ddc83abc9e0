/*
 * Lists the user's disputes and opens Dispute1 to file a new one. onCreate reads isDMT, shows a
 * shimmer and calls loadDispute; onResult turns the JSON array into DisputeItem rows for
 * MultiTypeListAdapter. The floating button starts Dispute1 with the same isDMT flag, and when
 * that screen returns RESULT_OK for request 1234 the list is fetched again, this time with the
 * last request argument true.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.listeners.DisputeItem;

import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.listeners2.MultiTypeListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listeners3.StateNameUtil;

import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;

import app.ui.ViewHelper;

public class DisputeSummary extends AppCompatActivity implements BooleanCallback {

    ListView listView;
    FloatingActionButton fabDisputes;
    ShimmerFrameLayout shimmerLayout;
    RelativeLayout emptyView;
    /**
     * Passed on to loadDispute and to Dispute1, so both send the same dispute type.
     */
    Boolean isDMT = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute_summary);
        getSupportActionBar().setTitle(R.string.raise_dispute_summary);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        if (intent.hasExtra("isDMT")) {
            isDMT = intent.getBooleanExtra("isDMT", false);
        }

        listView = findViewById(R.id.lvDisputeList);
        fabDisputes = findViewById(R.id.fabDispute);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        emptyView = findViewById(R.id.empty_view);
        listView.setVisibility(ListView.GONE);
        shimmerLayout.setVisibility(ShimmerFrameLayout.VISIBLE);

        loadDispute(false);

        fabDisputes.setOnClickListener(v -> {
            Intent intent1 = new Intent(DisputeSummary.this, Dispute1.class);
            intent1.putExtra("isDMT", isDMT);
            startActivityForResult(intent1, 1234);
        });

        ViewHelper.setUpView(fabDisputes);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a filed complaint reloads; leaving Dispute1 without one returns no RESULT_OK and
        // keeps the list as it is.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            loadDispute(true);
        }
    }

    @Override
    public void onResult(String result, boolean isError) {
        if (!isError) {
            listView.setVisibility(ListView.VISIBLE);

            // Rows are appended to the list this call returns; it is also passed the shimmer and
            // GONE, and runs again on each reload.
            ArrayList<DisputeItem> disputeList = StateNameUtil.setShimmerVisibility(shimmerLayout, ShimmerFrameLayout.GONE);
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String disputeID = object.getString("dispute_id");
                    String message;
                    // A record may carry either "comment" or "dispute_message"; comment wins when
                    // both exist.
                    if (object.has("comment")) {
                        message = object.getString("comment");
                    } else {
                        message = object.getString("dispute_message");
                    }
                    String reply = object.getString("status");
                    String adminRemark = object.getString("admin_remark");
                    String disputeDate = object.getString("dispute_date");
                    String formattedDate = "";
                    // Converts the server's 24-hour "yyyy-MM-dd HH:mm:ss" time to day/month/year
                    // with a 12-hour clock and AM/PM marker; an unparseable date leaves
                    // formattedDate empty but keeps the row.
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(disputeDate);
                        DateFormat dateAndTime = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                        formattedDate = dateAndTime.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String title;
                    // The title is the "number" field when present, otherwise the transaction ID
                    // prefixed with "Tx. ID ".
                    if (object.has("number")) {
                        title = object.getString("number");
                    } else {
                        title = "Tx. ID " + object.getString("txn_id");
                    }
                    String complaintNumber;
                    // A missing complaint number becomes an empty string rather than failing the
                    // row.
                    if (object.has("complaint_no")) {
                        complaintNumber = object.getString("complaint_no");
                    } else {
                        complaintNumber = "";
                    }

                    DisputeItem dispute = new DisputeItem(title, message, reply, adminRemark, formattedDate, complaintNumber);
                    disputeList.add(dispute);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            MultiTypeListAdapter disputeAdapter;
            // Each reply builds a fresh adapter, so a reload replaces the whole list instead of
            // adding to it.
            disputeAdapter = new MultiTypeListAdapter(DisputeSummary.this, DisputeSummary.this,
                    R.layout.list_item_dispute, disputeList, 26);
            listView.setAdapter(disputeAdapter);
            listView.setEmptyView(emptyView);
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(ShimmerFrameLayout.GONE);
            listView.setVisibility(ListView.VISIBLE);
            listView.setAdapter(null);
            listView.setEmptyView(emptyView);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void loadDispute(Boolean showLoader) {
        HashMap<String, String> postData = new HashMap<>();

        if (isDMT) {
            // The same encrypted value Dispute1 sends when its isDMT flag is set.
            postData.put("dispute_type", AppUtils.encrypt("2"));
        }

        new ServerRequest(DisputeSummary.this, DisputeSummary.this, ApiUrls.DISPUTE_LIST, postData,
                DisputeSummary.this, showLoader).b();
    }
}
