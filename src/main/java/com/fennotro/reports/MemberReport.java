/*
 * Loads the whole member list once when the screen opens and shows it as a searchable list.
 * onCreate shows the shimmer and gives ServerRequest an empty parameter map along with this
 * activity as its BooleanCallback. onResult turns each JSON object into a map of display strings,
 * wraps the maps in a MemberListAdapter and only then attaches the search listener to that
 * adapter.
 */
package com.fennotro.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.listeners3.StateNameUtil;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;

import app.reports.MemberListAdapter;
import app.reports.MemberSearchListener;

import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberReport extends AppCompatActivity implements BooleanCallback {

    public ListView memberList;
    public SearchView searchView;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final void onResult(String result, boolean isUpdated) {
        if (!isUpdated) {
            memberList.setVisibility(View.VISIBLE);
            ArrayList<HashMap<String, String>> membersList = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);

            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    // first_name, last_name, mobile and wallet_balance are required: a missing one
                    // throws, and the broad catch keeps only the members read before it. The other
                    // fields default to an empty string.
                    String first_name = object.getString("first_name");
                    String last_name = object.getString("last_name");
                    String mobile = object.getString("mobile");
                    String balance = object.getString("wallet_balance");
                    String business_name = object.has("business_name") ? object.getString("business_name") : "";
                    BigDecimal b = BigDecimal.ZERO;
                    try {
                        // A balance that is not a number shows as "0.00"; a valid one gets two
                        // places, so "250.5" becomes "250.50".
                        b = new BigDecimal(balance);
                    } catch (Exception ignored) {
                    }

                    String customer_display_id = object.has("customer_display_id") ? object.getString("customer_display_id") : "";
                    String package_name = object.has("package_name") ? object.getString("package_name") : "";
                    String customer_id = object.has("customer_id") ? object.getString("customer_id") : "";

                    HashMap<String, String> member = new HashMap<>();
                    // Names are joined with a single space, so an empty last name leaves a
                    // trailing space.
                    member.put("member_name", first_name + " " + last_name);
                    member.put("mobile_number", mobile);
                    member.put("balance", b.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    member.put("business_name", business_name);
                    member.put("customer_display_id", customer_display_id);
                    member.put("package_name", package_name);
                    member.put("customer_id", customer_id);

                    membersList.add(member);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            MemberListAdapter adapter = new MemberListAdapter(MemberReport.this, MemberReport.this, membersList);
            memberList.setAdapter(adapter);
            memberList.setEmptyView(emptyView);
            // Search is hooked up only after the data arrives and goes to this new adapter; before
            // that, this class sets no query listener on the SearchView.
            searchView.setOnQueryTextListener(new MemberSearchListener(adapter, 0));
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            memberList.setVisibility(View.VISIBLE);
            // Clearing the adapter lets the empty view show in place of any earlier list.
            memberList.setAdapter(null);
            memberList.setEmptyView(emptyView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_report);

        getSupportActionBar().setTitle(R.string.member_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        memberList = findViewById(R.id.lvMembers);
        searchView = findViewById(R.id.txtSearch);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        // Tapping anywhere on the collapsed SearchView expands it, not just its icon.
        searchView.setOnClickListener(v -> searchView.setIconified(false));

        // The list stays hidden behind the shimmer until onResult makes it visible again in either
        // branch.
        memberList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        HashMap<String, String> details = new HashMap<>();
        // The request carries no parameters and passes false as the last argument.
        ServerRequest apiRequest = new ServerRequest(MemberReport.this, MemberReport.this, ApiUrls.MEMBER_LIST, details, MemberReport.this, false);
        apiRequest.b();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
