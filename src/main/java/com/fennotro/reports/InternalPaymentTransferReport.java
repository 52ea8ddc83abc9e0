package com.fennotro.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.listeners2.MultiTypeListAdapter;
import app.listeners3.StateNameUtil;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;

import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Wallet transfers between the member and its upline or downline (internal payment transfers).
 * Each row is the server's JSON object as it stands; the list adapter reads it and shows the
 * direction relative to the logged-in member.
 */
public class InternalPaymentTransferReport extends AppCompatActivity implements BooleanCallback {

    public ListView listView;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal_payment_transfer_report);

        getSupportActionBar().setTitle(R.string.internal_payment_transfer);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.lvTransfers);
        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_layout);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);

        listView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        new ServerRequest(InternalPaymentTransferReport.this, this, ApiUrls.INTERNAL_TRANSFER_REPORT, new HashMap<>(), this, false).b();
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
            ArrayList transfers = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    transfers.add(jsonArray.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The transfer rows use the fund request row layout, with its destination block hidden.
            MultiTypeListAdapter adapter = new MultiTypeListAdapter(InternalPaymentTransferReport.this, this, R.layout.list_item_fund_request, transfers, 19);
            listView.setAdapter(adapter);
            listView.setEmptyView(emptyView);
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(null);
            listView.setEmptyView(emptyView);
        }
    }
}
