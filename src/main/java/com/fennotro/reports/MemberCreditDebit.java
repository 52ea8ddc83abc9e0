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
import org.json.JSONObject;

/**
 * Credits and debits the member made to its downline members' wallets. Status "1" is a credit,
 * anything else a debit. With the "AllowActions" extra the rows are not clickable (the list is
 * only shown); otherwise a row opens its member.
 */
public class MemberCreditDebit extends AppCompatActivity implements BooleanCallback {

    // Read by the list adapter as a default index before it reloads the list.
    public static int defaultIndex = 0;

    public ListView listView;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyView;
    public boolean allowActions;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_credit_debit);

        getSupportActionBar().setTitle(R.string.member_credit_debit_report);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.lvTransactions);
        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_layout);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);

        allowActions = getIntent().getBooleanExtra("AllowActions", false);

        reloadTransactions(Boolean.FALSE);
    }

    /**
     * Requests the list again, for instance after a transaction was marked paid. showProgress
     * shows the request's progress dialog instead of the shimmer.
     */
    public final void reloadTransactions(Boolean showProgress) {
        if (!showProgress) {
            listView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
        }
        new ServerRequest(MemberCreditDebit.this, this, ApiUrls.MEMBER_CREDIT_DEBIT, new HashMap<>(), this, showProgress).b();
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
            ArrayList rows = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    HashMap<String, String> row = new HashMap<>();
                    row.put("id", object.getString("id"));
                    row.put("member_name", object.getString("member_name"));
                    row.put("amount", object.getString("amount"));
                    row.put("date", object.getString("date"));
                    row.put("status", object.getString("status"));
                    row.put("business_name", object.optString("business_name", ""));
                    row.put("mobile_number", object.optString("mobile_number", ""));
                    row.put("customer_id", object.optString("customer_id", ""));
                    row.put("display_id", object.optString("display_id", ""));
                    rows.add(row);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MultiTypeListAdapter adapter = new MultiTypeListAdapter(MemberCreditDebit.this, this, R.layout.list_item_member_credit_debit, rows, 20);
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
