/*
 * Loads the billing unit list from the server and shows it in a searchable list. onCreate binds
 * the views, then gives ApiUrls.BILLING_UNITS and an empty parameter map to a ServerRequest,
 * passing this activity as the BooleanCallback. onResult parses the reply into billingUnits and
 * passes that list to showBillingUnits, which wraps it in a MultiTypeListAdapter with the
 * billing_unit_view row layout.
 */
package com.fennotro.home;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.c_2;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.MultiTypeListAdapter;
import app.banking.listeners.SearchQueryListener;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.recharge.BillingUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectBillingUnit extends AppCompatActivity implements BooleanCallback {

    /**
     * Starts empty from the constructor and is replaced on each non-error reply, so it is never
     * null.
     */
    public ArrayList<BillingUnit> billingUnits;
    public SearchView searchView;
    public ListView listView;
    public RelativeLayout emptyView;

    public SelectBillingUnit() {
        billingUnits = new ArrayList<>();
    }

    @Override
    public final void onResult(String result, boolean isError) {
        if (!isError) {
            try {
                // A fresh list for each reply. If parsing fails partway, the units read before the
                // failure are still shown. A reply that is not a JSON array leaves the list empty.
                billingUnits = new ArrayList<>();
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Each element must have "bu" and "name" keys. A missing key throws, which
                    // ends the loop.
                    String id = object.getString("bu");
                    String name = object.getString("name");
                    billingUnits.add(new BillingUnit(id, name));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after a parse failure, so the screen always reflects this reply. When
            // isError is true, nothing on screen changes.
            showBillingUnits(billingUnits);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_billing_unit);
        getSupportActionBar().setTitle(R.string.select_billing_unit);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.txtSearch);
        listView = findViewById(R.id.lvBillingUnit);
        emptyView = findViewById(R.id.empty_view);

        searchView.setOnClickListener(new c_2(this, 11));

        // Comes after the views are bound because onResult writes into listView.
        new ServerRequest(this, this, ApiUrls.BILLING_UNITS, new HashMap<>(), this, Boolean.TRUE).b();

        searchView.setOnQueryTextListener(new SearchQueryListener(this, 3));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void showBillingUnits(ArrayList<BillingUnit> billingUnits) {
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, this, R.layout.billing_unit_view, billingUnits, 9);
        listView.setAdapter(adapter);
        // When the adapter is empty, ListView hides itself and shows emptyView in its place.
        listView.setEmptyView(emptyView);
    }
}
