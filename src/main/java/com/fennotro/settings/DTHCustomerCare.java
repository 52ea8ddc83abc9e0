/*
 * Shows a list of DTH operators with their customer care numbers, fetched from the server.
 * onCreate hides the list behind a shimmer placeholder and sends one request with no post fields.
 * The reply arrives in onResult, which parses it into row maps for CustomerCareAdapter, or on
 * error shows the empty view instead. Call-permission answers are forwarded to that adapter, so
 * they reach it only after a successful reply has set it on the list.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.listeners.CustomerCareAdapter;

import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.listeners3.StateNameUtil;

import app.misc.ApiUrls;
import app.misc.BooleanCallback;

public class DTHCustomerCare extends AppCompatActivity implements BooleanCallback {

    ListView listView;
    ShimmerFrameLayout shimmerLayout;
    RelativeLayout emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthcustomer_care);
        getSupportActionBar().setTitle(R.string.customer_care);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = findViewById(R.id.listView);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        emptyView = findViewById(R.id.empty_view);
        // The list stays hidden while the shimmer runs, until onResult swaps the two.
        listView.setVisibility(ListView.GONE);
        shimmerLayout.setVisibility(ShimmerFrameLayout.VISIBLE);
        HashMap<String, String> postData = new HashMap<>();
        // This activity is both the context and the BooleanCallback, so the reply comes back
        // through onResult; the last argument is false here.
        new ServerRequest(DTHCustomerCare.this, DTHCustomerCare.this, ApiUrls.DTH_CUSTOMER_CARE, postData,
                DTHCustomerCare.this, false).b();
    }

    @Override
    public void onResult(String result, boolean isError) {
        if (!isError) {
            listView.setVisibility(ListView.VISIBLE);
            // Rows are appended to the list this call returns; the call is also handed the shimmer
            // and GONE to end the placeholder.
            ArrayList<HashMap<String, String>> customerCareMap = StateNameUtil.setShimmerVisibility(shimmerLayout, ShimmerFrameLayout.GONE);

            // Every field is read with getString, which throws when a key is missing; the catch
            // then ends the loop, so rows parsed before the bad element are kept and the adapter
            // is still built from them.
            try {
                JSONArray response = new JSONArray(result);
                for (int i = 0; i < response.length(); i++) {
                    JSONObject object = response.getJSONObject(i);

                    String operatorId = object.getString("operator_id");
                    String operatorName = object.getString("operator_name");
                    String careNumber = object.getString("care_number");
                    String operatorImage = object.getString("icon");

                    // The adapter reads these keys, so the server's "icon" field is stored under
                    // "operator_image".
                    HashMap<String, String> map = new HashMap<>();
                    map.put("operator_id", operatorId);
                    map.put("operator_name", operatorName);
                    map.put("care_number", careNumber);
                    map.put("operator_image", operatorImage);
                    customerCareMap.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            CustomerCareAdapter adapter = new CustomerCareAdapter(DTHCustomerCare.this, DTHCustomerCare.this,
                    customerCareMap);
            listView.setAdapter(adapter);
            // The empty view appears when the adapter has no rows, for example when the reply is
            // an empty JSON array.
            listView.setEmptyView(emptyView);
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(ShimmerFrameLayout.GONE);
            listView.setVisibility(ListView.VISIBLE);
            listView.setAdapter(null);
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * The call permission is asked for by a tapped row (request 6479); its answer goes on to the
     * list's adapter, which dials the number kept from that row.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (listView.getAdapter() instanceof CustomerCareAdapter) {
            ((CustomerCareAdapter) listView.getAdapter()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Navigating up is handled as a back press, which leaves this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
