/*
 * Fetches recharge plans for a mobile number and operator passed in the intent and lists them as
 * amount and description pairs. onCreate sends both values through AppUtils.encrypt in one
 * request, and onResult turns the "records" array of the reply into list items.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.MultiTypeListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.misc.AppUtils;
import app.misc.StringPair;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;

public class PlansActivity extends AppCompatActivity implements BooleanCallback {

    public ListView plansList;
    public String mobileNumber, operatorId;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onResult(String result, boolean error) {
        // A failed request, or any JSON error even in a later record, leaves the list without an
        // adapter, because the adapter is set only after the loop; the empty view then stays
        // visible.
        if (!error) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                ArrayList<StringPair> items = new ArrayList<>();

                JSONArray array = jsonObject.getJSONArray("records");
                for (int i = 0; i < array.length(); i++) {
                    jsonObject = array.getJSONObject(i);

                    String description = jsonObject.getString("desc");
                    // Entries whose "desc" reads "null" are skipped. A plan with rs "199", desc
                    // "1GB/day" and commission "2.5" becomes the pair "199" and
                    // "1GB/day\nCommission: 2.5".
                    if (!description.equals("null")) {
                        String amount = jsonObject.getString("rs");
                        if (jsonObject.has("commission")) {
                            String commission = jsonObject.getString("commission");
                            description += "\nCommission: " + commission;
                        }
                        items.add(new StringPair(amount, description));
                    }
                }

                MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, this, R.layout.plan_view, items, 8);
                plansList.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);

        getSupportActionBar().setTitle(R.string.select_plan);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        plansList = (ListView) findViewById(R.id.lvPlans);

        // The empty view is added over the activity content with the list's layout parameters, and
        // the list shows it whenever it has no items, including before the reply arrives.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
        addContentView(emptyView, plansList.getLayoutParams());
        plansList.setEmptyView(emptyView);

        Intent intent = getIntent();
        // Without both extras no request is sent, and only the empty view appears.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("OperatorID")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            operatorId = intent.getStringExtra("OperatorID");

            HashMap params = new HashMap();
            params.put("number", AppUtils.encrypt(mobileNumber));
            params.put("operator", AppUtils.encrypt(operatorId));
            new ServerRequest(this, this, ApiUrls.PLANS_URL, params, this, true).b();
        }
    }

}
