/*
 * Lists members with their wallet balances for fund transfer, and wires search and item taps to
 * each freshly loaded list. loadMembers picks the member-list endpoint from isDmtWallet, hides the
 * list behind a shimmer and sends the request. onResult parses the JSON into Member rows, builds
 * the adapter, the search listener and the tap listener, and shows the list again.
 * onActivityResult handles request 555, reports the transfer outcome by toast, and reloads after a
 * success so the balances refresh.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.c_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.banking.listeners.ListItemClickListener;

import app.listeners3.MultiViewArrayAdapter;
import app.listeners3.StateNameUtil;

import app.reports.MemberSearchListener;

import settingsui.Member;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.StatusCodes2;

public class FundTransfer extends AppCompatActivity implements BooleanCallback {

    public ListView memberList;
    public SearchView searchView;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyView;
    /**
     * Read from the intent only when all three extras exist. Otherwise each stays false, and
     * isDmtWallet then selects MEMBER_LIST.
     */
    public Boolean isCredit = false, isDebit = false, isDmtWallet = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer);
        getSupportActionBar().setTitle(R.string.add_debit_fund);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        memberList = findViewById(R.id.lvMemberList);
        searchView = findViewById(R.id.txtSearch);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        emptyView = findViewById(R.id.empty_view);

        Intent intent = getIntent();
        if(intent.hasExtra("is_credit") && intent.hasExtra("is_debit") && intent.hasExtra("is_dmt_wallet")){
            isCredit = intent.getBooleanExtra("is_credit", false);
            isDebit = intent.getBooleanExtra("is_debit", false);
            isDmtWallet = intent.getBooleanExtra("is_dmt_wallet", false);
        }

        FundTransfer.this.getWindow().setSoftInputMode(3);
        searchView.setOnClickListener(new c_2(this, 27));

        loadMembers();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Also runs again after a successful transfer. The shimmer covers the list until onResult
     * hides it.
     */
    public final void loadMembers() {

        HashMap<String, String> params = new HashMap<>();
        // isDmtWallet true uses DMT_MEMBER_LIST, and false uses MEMBER_LIST.
        String url = isDmtWallet ? ApiUrls.DMT_MEMBER_LIST : ApiUrls.MEMBER_LIST;

        memberList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        new ServerRequest(this, this, url, params, this, Boolean.FALSE).b();
    }

    @Override
    public final void onResult(String result, boolean status) {
        if (!status) {
            memberList.setVisibility(View.VISIBLE);
            // The list to fill comes from StateNameUtil.setShimmerVisibility, called with the
            // shimmer and GONE.
            ArrayList members = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String ID = jsonObject.getString("customer_id");
                    String FirstName = jsonObject.getString("first_name");
                    String LastName = jsonObject.getString("last_name");
                    // money_transfer_wallet_balance is used when present. Otherwise wallet_balance
                    // is required, and its absence stops parsing.
                    String Balance = jsonObject.has("money_transfer_wallet_balance") ? jsonObject.getString("money_transfer_wallet_balance")
                            : jsonObject.getString("wallet_balance");
                    String DisplayID = jsonObject.getString("customer_display_id");
                    // Optional keys such as business_name and mobile default to an empty string.
                    String BusinessName = jsonObject.has("business_name") ? jsonObject.getString("business_name") : "";
                    String MobileNumber = jsonObject.has("mobile") ? jsonObject.getString("mobile") : "";
                    BigDecimal balance;
                    try {
                        balance = new BigDecimal(Balance);
                    } catch (Exception e) {
                        balance = BigDecimal.ZERO;
                    }
                    String commission_type = jsonObject.has("commission_type") ? jsonObject.getString("commission_type") : "";
                    String commission = jsonObject.has("commission") ? jsonObject.getString("commission") : "";
                    String is_percent = jsonObject.has("is_percent") ? jsonObject.getString("is_percent") : "";

                    // Balances are shown with two decimals, rounded half up and written without an
                    // exponent. For example, 12.345 becomes 12.35, 1E+3 becomes 1000.00, and an
                    // unparseable value becomes 0.00.
                    Member member = new Member(ID, FirstName, LastName, balance.setScale(2, RoundingMode.HALF_UP).toPlainString(), DisplayID, BusinessName,
                            commission_type, commission, is_percent, MobileNumber);
                    members.add(member);
                }

                // The adapter and both listeners are rebuilt on each load, so they act on the
                // current members.
                MultiViewArrayAdapter container = new MultiViewArrayAdapter(FundTransfer.this, this, R.layout.list_item_fund_transfer, members, 2);
                memberList.setAdapter(container);
                searchView.setOnQueryTextListener(new MemberSearchListener(container, 2));
                memberList.setOnItemClickListener(new ListItemClickListener(FundTransfer.this, 8));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The empty view shows whenever the list has no rows, including after a parse error on
            // the first load.
            memberList.setEmptyView(emptyView);
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            memberList.setVisibility(View.VISIBLE);
            memberList.setAdapter(null);
            memberList.setEmptyView(emptyView);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 555 is handled. The reload happens only on TRANSFER_SUCCESS, and any
        // unrecognised response is ignored.
        if (requestCode == 555) {
            if (resultCode == RESULT_OK && data != null) {
                String response = data.getStringExtra("Response");
                if (response.equals(StatusCodes2.TRANSFER_SUCCESS.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.fund_transfer_successful));
                    loadMembers();
                } else if (response.equals(StatusCodes2.INSUFFICIENT_BALANCE.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.insufficient_balance));
                } else if (response.equals(StatusCodes2.TRANSFER_FAILED.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.failed_to_transfer_fund));
                }
            }
        }
    }
}
