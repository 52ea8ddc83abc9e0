/*
 * Loads the user's bank details from ApiUrls.BANK_DETAILS and lists them. onCreate hides the list
 * behind a shimmer placeholder and sends the request with no parameters. onResult then either
 * fills the list with one BankDetail per JSON object, or shows the empty view on an error or on
 * JSON it cannot read.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.listeners.BankDetail;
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

public class BankDetails extends AppCompatActivity implements BooleanCallback {

    public ListView bankList;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);

        getSupportActionBar().setTitle(R.string.bank_details);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bankList = (ListView) findViewById(R.id.lvBankDetails);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);

        // The list stays hidden and the shimmer visible until onResult runs.
        bankList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        new ServerRequest(BankDetails.this, this, ApiUrls.BANK_DETAILS, new HashMap<>(), this, false).b();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onResult(String result, boolean error) {
        // On success, the list returned by StateNameUtil.setShimmerVisibility collects the rows. A
        // reply of "[]" gives an adapter with no rows, so the empty view shows.
        if (!error) {
            bankList.setVisibility(View.VISIBLE);
            ArrayList Details = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);
            try {
                // The reply must be a JSON array of objects; anything else throws JSONException
                // and is handled in the catch.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    // The six required keys are read as strings and passed to BankDetail in the
                    // same order, with the icon last.
                    String bank_name = object.getString("name");
                    String account_number = object.getString("account_number");
                    String account_holder_name = object.getString("ac_holder_name");
                    String account_type = object.getString("ac_type");
                    String branch = object.getString("branch");
                    String ifsc = object.getString("ifsc");
                    // Icon is optional and defaults to empty. Every other field is required. A
                    // missing one throws, so no adapter is set and the empty view is shown instead.
                    String icon = "";
                    if (object.has("icon")) {
                        icon = object.getString("icon");
                    }

                    BankDetail bankDetail = new BankDetail(bank_name, account_number, account_holder_name, account_type, branch, ifsc, icon);

                    Details.add(bankDetail);
                }

                // The layout and list are handed to MultiTypeListAdapter together with this
                // activity; rows appear only once every object has parsed.
                MultiTypeListAdapter adapter = new MultiTypeListAdapter(BankDetails.this, this, R.layout.list_item_bank_details, Details, 24);
                bankList.setAdapter(adapter);
                bankList.setEmptyView(emptyView);
            } catch (JSONException e) {
                e.printStackTrace();
                bankList.setEmptyView(emptyView);
            }
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            bankList.setVisibility(View.VISIBLE);
            // Clearing the adapter drops rows from any earlier load, so the empty view replaces
            // them.
            bankList.setAdapter(null);
            bankList.setEmptyView(emptyView);
        }
    }

}
