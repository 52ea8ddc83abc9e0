/*
 * Fetches a list of UPI app entries from UPI_APPS when the activity is created and shows them in a
 * ListView. Each object in the JSON array reply gives app details together with a bank and an
 * account holder, and becomes an AppItem. MultiTypeListAdapter renders the list with the
 * upi_app_view layout and type 1. Only one request is made, so onResult needs no step tracking.
 */
package com.fennotro.add_money;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.MultiTypeListAdapter;
import app.misc.ApiUrls;
import app.misc.AppItem;
import app.misc.BooleanCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectUPIApp extends AppCompatActivity implements BooleanCallback {
    public ListView lvUpiApps;
    public Boolean isDmt = false;
    @Override
    public void onResult(String result, boolean isNetworkError) {
        // After a network error no adapter is set, so the list stays blank.
        if(!isNetworkError){
            ArrayList<AppItem> list = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String id = object.getString("id");
                    String appName = object.getString("app_name");
                    String appLogo =  object.getString("app_logo");
                    String appPackageName = object.getString("app_package_name");
                    String upiId = object.getString("upi_id");
                    String customerBankID = object.getString("customer_bank_id");
                    String acHolderName =  object.getString("ac_holder_name");
                    String bankName = object.getString("name");
                    list.add(new AppItem(appName,appLogo,appPackageName,upiId,customerBankID,bankName,acHolderName));
                }
            } catch (Exception e) {
                // If an object lacks one of the keys, parsing stops there and only the entries
                // before it are shown.
                e.printStackTrace();
            }
            MultiTypeListAdapter upiAppsAdapter = new MultiTypeListAdapter(SelectUPIApp.this,SelectUPIApp.this, R.layout.upi_app_view, list,1);
            lvUpiApps.setAdapter(upiAppsAdapter);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_upiapp);
        getSupportActionBar().setTitle(R.string.select);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvUpiApps =findViewById(R.id.lvUPIApps);

        HashMap<String, String> params = new HashMap<>();
        new ServerRequest(SelectUPIApp.this, SelectUPIApp.this, ApiUrls.UPI_APPS, params, this, true).b();
        Intent intent = getIntent();
        // isDmt stays false unless the extra is present. The request has already been sent before
        // this is read.
        if (intent.hasExtra("isDMT")) {
            isDmt = getIntent().getBooleanExtra("isDMT", false);
        }
        if (intent.hasExtra("min_amount") && intent.hasExtra("max_amount") ) {
            String strMinAmount = intent.getStringExtra("min_amount");
            String strMaxAmount = intent.getStringExtra("max_amount");
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
