/*
 * Fetches OTT plans for the operator given in the "OperatorID" extra and lists them, with no
 * search box. onCreate encrypts that ID with AppUtils.encrypt and sends it as "operator_id" to
 * ApiUrls.OTT_PLANS through a ServerRequest, with this activity as the BooleanCallback. onResult
 * expects an object: a "status" of "1" means "data" holds the plan array, and any other status
 * shows the server's "message" in a toast.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.MultiTypeListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.Defaults;
import app.misc.OttPlan;

public class SelectOTTPlan extends AppCompatActivity implements BooleanCallback {

    public ListView planList;
    public RelativeLayout emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ottplan);
        getSupportActionBar().setTitle(R.string.select_plan);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        planList = findViewById(R.id.lvPlan);
        emptyView = findViewById(R.id.empty_view);

        Intent intent = getIntent();
        // Without the extra, no request is made and the list never gets an adapter or empty view.
        if (intent.hasExtra("OperatorID")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("operator_id", AppUtils.encrypt(intent.getStringExtra("OperatorID")));
            new ServerRequest(this, this, ApiUrls.OTT_PLANS, map, this, Boolean.TRUE).b();
        }
    }

    @Override
    public final void onResult(String result, boolean isError) {
        if (!isError) {
            try {
                JSONObject mainObject = new JSONObject(result);
                if (mainObject.getString("status").equals("1")) {
                    JSONArray array = mainObject.getJSONArray("data");
                    // This local list shadows the planList field, which is why the ListView is
                    // reached through this.planList below.
                    ArrayList<OttPlan> planList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String id = object.getString("plan_id");
                        String code = object.getString("planCode");
                        String duration = object.getString("duration");
                        String duration_in_days = object.getString("duration_in_days");
                        String amount = object.getString("amount");
                        // A missing key in any plan throws before the adapter is set, so a single
                        // bad entry leaves the whole list unshown.
                        planList.add(new OttPlan(id, code, duration, duration_in_days, amount));
                    }
                    MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, this, R.layout.ott_plan_view, planList, 12);
                    this.planList.setAdapter(adapter);
                    this.planList.setEmptyView(emptyView);
                } else {
                    // If "message" is also missing, the exception is caught and the user sees
                    // nothing.
                    String message = mainObject.getString("message");
                    int defaultIndex = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(this, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
