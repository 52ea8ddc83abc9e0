/*
 * Lists recharge sales per operator for a period. onCreate sets the title from the ReportType
 * extra and sends that type, encrypted, as report_type to the sales endpoint. onResult turns the
 * JSON array reply into rows of operator name, icon and amount for a ListView. Without the extra,
 * no parameters are sent and the default title stays.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.listeners2.MultiTypeListAdapter;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;
import app.misc.AppUtils;

import com.asfinpe.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodaysSale extends AppCompatActivity implements BooleanCallback {

    public ListView salesList;
    public RelativeLayout emptyView;
    public TextView tvSale;

    @Override
    public final void onResult(String result, boolean isTimeout) {
        // On timeout no adapter is set, so the list stays blank.
        if (!isTimeout) {
            ArrayList<HashMap<String, String>> salesItems = new ArrayList<HashMap<String, String>>();
            try {
                JSONArray jsonArray = new JSONArray(result);
                // Each element must hold operator_name, icon and amount. A missing key throws,
                // which ends the loop but keeps the rows read before it.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String operator = jsonObject.getString("operator_name");
                    String icon = jsonObject.getString("icon");
                    String amount = jsonObject.getString("amount");

                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("operator_name", operator);
                    hm.put("icon", icon);
                    hm.put("amount", amount);

                    salesItems.add(hm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The adapter is built even for an empty list, so the empty view can take over.
            MultiTypeListAdapter adapter = new MultiTypeListAdapter(TodaysSale.this,
                    TodaysSale.this, R.layout.todays_sale_view,
                    salesItems, 21);
            salesList.setAdapter(adapter);
            // ListView shows emptyView in place of rows while the adapter has none.
            salesList.setEmptyView(emptyView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_sale);

        getSupportActionBar().setTitle(R.string.todays_sale);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        salesList = findViewById(R.id.listView);
        emptyView = findViewById(R.id.empty_view);
        tvSale = findViewById(R.id.tvSale);

        HashMap<String, String> params = new HashMap<>();

        Intent intent = getIntent();
        // With any ReportType, the header text becomes the amount label. A type outside 1 to 4
        // keeps the default title but is still sent.
        if (intent.hasExtra("ReportType")) {
            tvSale.setText(R.string.amount);
            // getIntExtra returns 0 if the extra isn't an int.
            int reportType = intent.getIntExtra("ReportType", 0);

            if (reportType == 1) {
                getSupportActionBar().setTitle(R.string.todays_recharges);
            } else if (reportType == 2) {
                getSupportActionBar().setTitle(R.string.yesterdays_recharges);
            } else if (reportType == 3) {
                getSupportActionBar().setTitle(R.string.this_month_recharges);
            } else if (reportType == 4) {
                getSupportActionBar().setTitle(R.string.last_month_recharges);
            }

            // For example, type 3 is sent as the encrypted string "3".
            params.put("report_type", AppUtils.encrypt(String.valueOf(reportType)));
        }

        // params is still empty here when no ReportType came in.
        ServerRequest apiRequest = new ServerRequest(TodaysSale.this, TodaysSale.this, ApiUrls.todaysSaleUrl, params, this, true);
        apiRequest.b();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up returns to the previous screen as Back does.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
