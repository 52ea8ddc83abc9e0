/*
 * Lists the user's saved bank accounts from ApiUrls.CUSTOMER_BANKS and reloads them when a
 * returning screen reports success. onCreate shows a shimmer, sends the request and wires the add
 * button. onResult turns the JSON reply into BankAccountItem rows, the same type AddBank reads
 * when editing. onActivityResult sends the request again for request code 1111 with RESULT_OK.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.c_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.listeners2.MultiTypeListAdapter;
import app.listeners3.StateNameUtil;
import app.misc.ApiUrls;
import app.misc.BankAccountItem;
import app.misc.BooleanCallback;

import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerBanks extends AppCompatActivity implements BooleanCallback {

    public ListView bankList;
    public FloatingActionButton addButton;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_banks);

        getSupportActionBar().setTitle(R.string.banks);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bankList = (ListView) findViewById(R.id.lvBanks);
        addButton = (FloatingActionButton) findViewById(R.id.fabAdd);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        addButton.setOnClickListener(new c_2(this, 24));

        // The list stays hidden and the shimmer visible until the first reply.
        bankList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        new ServerRequest(this, this, ApiUrls.CUSTOMER_BANKS, new HashMap<>(), this, false).b();

        ViewHelper.applyTheme(addButton);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onResult(String result, boolean error) {
        if (!error) {
            bankList.setVisibility(View.VISIBLE);
            // The list returned here collects one BankAccountItem per JSON object.
            ArrayList banks = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    // All nine keys are required. id is the record id and bank_id is the bank's
                    // own id; AddBank keeps the two apart when editing.
                    String id = object.getString("id");
                    String account_holder_name = object.getString("ac_holder_name");
                    String bank_id = object.getString("bank_id");
                    String bank_name = object.getString("name");
                    String account_type = object.getString("ac_type");
                    String account_number = object.getString("account_number");
                    String ifsc = object.getString("ifsc");
                    String branch = object.getString("branch");
                    String mobile_number = object.getString("mobile_number");

                    BankAccountItem Bank = new BankAccountItem(id, account_holder_name, bank_id, bank_name, account_type, account_number, ifsc, branch, mobile_number);
                    banks.add(Bank);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            MultiTypeListAdapter adapter = new MultiTypeListAdapter(CustomerBanks.this, this, R.layout.bank_view, banks, 25);
            bankList.setAdapter(adapter);
            bankList.setEmptyView(emptyView);
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            bankList.setVisibility(View.VISIBLE);
            // Clearing the adapter removes rows left from an earlier load, which matters when the
            // list is reloaded.
            bankList.setAdapter(null);
            bankList.setEmptyView(emptyView);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the returning screen reports RESULT_OK under request code 1111;
        // AddBank sets RESULT_OK after a successful save. This reload passes true where the first
        // load in onCreate passed false.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            new ServerRequest(CustomerBanks.this, this, ApiUrls.CUSTOMER_BANKS, new HashMap<>(), this, true).b();
        }
    }

}
