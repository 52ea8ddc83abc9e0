/*
 * Loads and lists the DTH plans of the operator id passed in the intent. onCreate sends the
 * encrypted operator id to DTH_PLANS with this activity as the BooleanCallback, so the reply
 * reaches onResult. onResult parses it into PlanCategory entries, each holding its PlanDetail
 * price options, and fills the list; a missing id or an error reply leaves only the empty view.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.listeners2.MultiTypeListAdapter;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.recharge.PlanCategory;
import app.recharge.PlanDetail;

import com.asfinpe.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The DTH plans of one operator ("OperatorID"). Each plan shows its price options as chips (one
 * per validity); tapping a plan returns RESULT_OK with "Amount" and "Description" to the caller
 * (PlanDetailsClickListener). Reply of DTH_PLANS:
 * [{"name", "description", "prices": [{"amount", "validity"}]}].
 */
public class DTHPlansActivity extends AppCompatActivity implements BooleanCallback {

    public ListView planList;
    public RelativeLayout emptyView;
    /**
     * Stays empty when no OperatorID extra was passed.
     */
    public String operatorId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth_plans);

        getSupportActionBar().setTitle(R.string.dth_plans);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        planList = findViewById(R.id.lvPlans);
        emptyView = findViewById(R.id.empty_view);

        Intent intent = getIntent();
        if (intent.hasExtra("OperatorID")) {
            operatorId = intent.getStringExtra("OperatorID");
            // The operator id is sent only in encrypted form, under the key operator.
            HashMap<String, String> params = new HashMap<>();
            params.put("operator", AppUtils.encrypt(operatorId));
            new ServerRequest(this, this, ApiUrls.DTH_PLANS, params, this, true).b();
        } else {
            // Without an operator id no request is made, so the list shows only its empty view.
            planList.setEmptyView(emptyView);
        }
    }

    @Override
    public final void onResult(String result, boolean isError) {
        // On an error the list gets no adapter, and a ListView with no adapter shows its empty
        // view.
        if (isError) {
            planList.setEmptyView(emptyView);
            return;
        }
        ArrayList<PlanCategory> plans = new ArrayList<>();
        // A JSON error stops parsing but keeps the plans already read: if the third plan lacks
        // prices, the first two are still listed.
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject plan = array.getJSONObject(i);
                JSONArray prices = plan.getJSONArray("prices");
                ArrayList<PlanDetail> validities = new ArrayList<>();
                for (int j = 0; j < prices.length(); j++) {
                    JSONObject price = prices.getJSONObject(j);
                    validities.add(new PlanDetail(price.getString("amount"), price.getString("validity")));
                }
                // A plan without a price cannot be chosen, so it is left out.
                if (!validities.isEmpty()) {
                    plans.add(new PlanCategory(plan.getString("name"), plan.optString("description", ""), validities));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty view is set after the adapter, so an empty or unparsable reply shows it
        // instead of a blank list.
        planList.setAdapter(new MultiTypeListAdapter(this, this, R.layout.dth_plan_view, plans, 6));
        planList.setEmptyView(emptyView);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
