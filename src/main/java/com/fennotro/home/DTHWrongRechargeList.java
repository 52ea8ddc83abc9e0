/*
 * Lists the member's wrong-DTH-recharge complaints, loaded by one request made in onCreate and not
 * repeated while the screen is open. onResult turns each JSON row into a RechargeRecord. It then
 * builds a new BinderAdapter with a RechargeListAdapter binder, attaches it to the RecyclerView
 * and sets the rows. The empty view is shown when no row could be read.
 */
package com.fennotro.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.misc.RechargeListAdapter;
import app.recharge.RechargeRecord;

import com.asfinpe.R;

import binder.BinderAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's complaints about DTH recharges sent to a wrong customer id, with their status.
 * The rows are bound by RechargeListAdapter in its incorrect-recharge mode, through a BinderAdapter. Reply of DTH_WRONG_RECHARGE_LIST:
 * [{"operator_image", "reference_number", "wrong_number", "right_number", "description",
 * "remark", "date" (yyyy-MM-dd HH:mm:ss), "status"}].
 */
public class DTHWrongRechargeList extends AppCompatActivity implements BooleanCallback {

    public RecyclerView recordList;
    public RelativeLayout emptyView;
    public BinderAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth_wrong_recharge_list);

        getSupportActionBar().setTitle(R.string.wrong_dth_recharge);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recordList = findViewById(R.id.rvRecords);
        emptyView = findViewById(R.id.empty_view);

        // The request carries no parameters, and the activity receives the reply as the callback.
        new ServerRequest(this, this, ApiUrls.DTH_WRONG_RECHARGE_LIST, new HashMap<>(), this, true).b();
    }

    @Override
    public final void onResult(String result, boolean isError) {
        // On error no adapter is ever attached. The empty view keeps whatever visibility the
        // layout gave it.
        if (isError) {
            return;
        }
        ArrayList<RechargeRecord> records = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            // getString throws on a missing field, which ends the loop, while the optString fields
            // fall back to "". For example, if the third row lacks "status", only the first two
            // rows are shown.
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                records.add(new RechargeRecord(row.optString("operator_image", ""), row.getString("reference_number"),
                        row.getString("wrong_number"), row.getString("right_number"), row.optString("description", ""),
                        row.optString("remark", ""), row.getString("date"), row.getString("status")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter exists only after a successful reply, so the RecyclerView has none until
        // then.
        adapter = new BinderAdapter();
        // The Context cast picks the incorrect-recharge constructor (DTHWrongRechargeList, Context).
        adapter.addBinder(new RechargeListAdapter(this, (Context) this));
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(adapter);
        adapter.setItems(records);
        // The empty view also shows for a reply that failed to parse before its first row, since
        // records is still empty then.
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
