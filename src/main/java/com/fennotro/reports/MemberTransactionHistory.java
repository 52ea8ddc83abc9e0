/*
 * Lists members as MemberDetails objects in a searchable list, under a title chosen by an Intent
 * extra. onCreate picks the title, shows the shimmer and sends ServerRequest an empty parameter
 * map along with this activity as its BooleanCallback. onResult builds a MemberDetails from each
 * JSON object, puts them in a MultiViewArrayAdapter using R.layout.member_list_view and binds a
 * MemberSearchListener to that adapter.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.listeners3.MultiViewArrayAdapter;
import app.listeners3.StateNameUtil;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.misc.MemberDetails;

import app.reports.MemberSearchListener;

import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberTransactionHistory extends AppCompatActivity implements BooleanCallback {

    public ListView memberList;
    public SearchView searchView;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    /**
     * At most one of these is set, by the first matching extra that onCreate checks; the others
     * stay false.
     */
    public Boolean isProfitReport = false;
    public Boolean isWalletTopupReport = false;
    public Boolean isMyDownlineReport = false;

    @Override
    public final void onResult(String result, boolean isUpdated) {
        if (!isUpdated) {
            memberList.setVisibility(View.VISIBLE);
            ArrayList<MemberDetails> membersList = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);

            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    // customer_id, first_name, last_name, wallet_balance and customer_display_id
                    // are required: a missing one throws, and the catch keeps only the members
                    // read so far. business_name and mobile fall back to an empty string.
                    String customer_id = object.getString("customer_id");
                    String first_name = object.getString("first_name");
                    String last_name = object.getString("last_name");
                    String balance = object.getString("wallet_balance");
                    String customer_display_id = object.getString("customer_display_id");
                    String business_name = object.has("business_name") ? object.getString("business_name") : "";
                    String mobile = object.has("mobile") ? object.getString("mobile") : "";

                    // A balance that is not a number is caught and left at zero instead of ending
                    // the loop.
                    BigDecimal b = BigDecimal.ZERO;
                    try {
                        b = new BigDecimal(balance);
                    } catch (Exception ignored) {
                    }

                    // The formatted balance is computed but not passed on
                    b.setScale(2, RoundingMode.HALF_UP).toPlainString();
                    // The arguments go in this order: id, first name, last name, display id,
                    // business name, mobile. MemberProfitReport reads id, firstName, lastName and
                    // displayId from a MemberDetails passed to it as its "Details" extra.
                    MemberDetails memberDetails = new MemberDetails(customer_id, first_name, last_name, customer_display_id, business_name, mobile);
                    membersList.add(memberDetails);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The empty view shows whenever the adapter has no rows, including when the first
            // member fails to parse.
            memberList.setEmptyView(emptyView);
            MultiViewArrayAdapter adapter = new MultiViewArrayAdapter(MemberTransactionHistory.this, MemberTransactionHistory.this, R.layout.member_list_view, membersList, 1);
            memberList.setAdapter(adapter);
            // Search is hooked up only after the data arrives and goes to this new adapter.
            searchView.setOnQueryTextListener(new MemberSearchListener(adapter, 1));
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            memberList.setVisibility(View.VISIBLE);
            // Clearing the adapter lets the empty view replace any earlier list.
            memberList.setAdapter(null);
            memberList.setEmptyView(emptyView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_transaction_history);

        getSupportActionBar().setTitle(R.string.member_transaction_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        memberList = findViewById(R.id.lvMembers);
        searchView = findViewById(R.id.txtSearch);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        // The extras are checked in this order, and only the first one present is read: its
        // boolean is stored, and its title replaces the default set above.
        Intent intent = getIntent();
        if (intent.hasExtra("isProfitReport")) {
            isProfitReport = intent.getBooleanExtra("isProfitReport", false);
            getSupportActionBar().setTitle(R.string.member_profit_report);
        } else if (intent.hasExtra("isWalletTopupReport")) {
            isWalletTopupReport = intent.getBooleanExtra("isWalletTopupReport", false);
            getSupportActionBar().setTitle(R.string.member_wallet_topup);
        } else if (intent.hasExtra("isMyDownlineReport")) {
            isMyDownlineReport = intent.getBooleanExtra("isMyDownlineReport", false);
            getSupportActionBar().setTitle(R.string.my_downline);
        }

        // Tapping anywhere on the collapsed SearchView expands it, not just its icon.
        searchView.setOnClickListener(v -> searchView.setIconified(false));

        memberList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        HashMap<String, String> details = new HashMap<>();
        // The request carries no parameters whichever extra was given, and passes false as the
        // last argument.
        ServerRequest apiRequest = new ServerRequest(MemberTransactionHistory.this, MemberTransactionHistory.this, ApiUrls.MEMBER_TRANSACTION_HISTORY, details, MemberTransactionHistory.this, false);
        apiRequest.b();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
