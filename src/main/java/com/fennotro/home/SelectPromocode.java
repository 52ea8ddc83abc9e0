/*
 * Fetches promo codes from ApiUrls.PROMOCODES and lists them with PromocodeAdapter. onCreate reads
 * the recharge amount, operator ID and service ID from the intent into public fields. It then
 * sends an empty parameter map through a ServerRequest, with this activity as the BooleanCallback,
 * and attaches an inflated empty_layout as the list's empty view. onResult turns each JSON object
 * into a string map, normalises the cashback and minimum amount, and passes the list and this
 * activity to PromocodeAdapter.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.misc.ApiUrls;
import app.misc.BooleanCallback;

import app.recharge.PromocodeAdapter;

public class SelectPromocode extends AppCompatActivity implements BooleanCallback {

    /**
     * serviceId defaults to "". rechargeAmount and operatorId stay null unless both the
     * "recharge_amount" and "operator_id" extras are present.
     */
    public String rechargeAmount, operatorId, serviceId = "";
    public ListView listView;

    @Override
    public final void onResult(String result, boolean isError) {
        // isError is not checked. Any result that does not parse as a JSON array leaves this list
        // empty, and the adapter is still set, so the empty layout shows.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String promocode_id = object.getString("promocode_id");
                String promocode = object.getString("promocode");
                String description = object.getString("description");
                String min_amount = object.getString("min_amount");
                String is_for_first_recharge = object.getString("is_for_first_recharge");
                String number_of_times = object.getString("number_of_times");
                String cashback = object.getString("cashback");
                String cashback_type = object.getString("cashback_type");
                // Kept as a JSONArray only to be turned back into a JSON string for the map.
                JSONArray operators = object.getJSONArray("operators");

                BigDecimal cashBackValue;
                try {
                    // A cashback that is not a number becomes zero instead of dropping the promo
                    // code. The minimum amount below is handled the same way.
                    cashBackValue = new BigDecimal(cashback);
                } catch (Exception e) {
                    cashBackValue = BigDecimal.ZERO;
                }

                BigDecimal minimumRechargeAmount;
                try {
                    minimumRechargeAmount = new BigDecimal(min_amount);
                } catch (Exception e) {
                    minimumRechargeAmount = BigDecimal.ZERO;
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("promocode_id", promocode_id);
                map.put("promocode", promocode);
                map.put("description", description);
                // stripTrailingZeros turns "49.50" into "49.5". toPlainString keeps "100.00" as
                // "100" rather than 1E+2.
                map.put("min_amount", minimumRechargeAmount.stripTrailingZeros().toPlainString());
                map.put("is_for_first_recharge", is_for_first_recharge);
                map.put("number_of_times", number_of_times);
                map.put("cashback", cashBackValue.stripTrailingZeros().toPlainString());
                map.put("cashback_type", cashback_type);
                map.put("operators", operators.toString());
                list.add(map);
            }
        } catch (Exception e) {
            // A failing entry ends the loop, but the entries added before it are still shown.
            e.printStackTrace();
        }
        PromocodeAdapter adapter = new PromocodeAdapter(this, this, list);
        listView.setAdapter(adapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_promocode);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        getSupportActionBar().setTitle(R.string.select_promocode);
        listView = findViewById(R.id.lvPromocode);

        Intent intent = getIntent();
        if (intent.hasExtra("recharge_amount") && intent.hasExtra("operator_id")) {
            rechargeAmount = intent.getStringExtra("recharge_amount");
            operatorId = intent.getStringExtra("operator_id");
        }

        if (intent.hasExtra("service_id")) {
            serviceId = intent.getStringExtra("service_id");
        }

        new ServerRequest(this, this, ApiUrls.PROMOCODES, new HashMap<>(), this, Boolean.TRUE).b();
        // Inflated without a parent and added next to the content using the ListView's layout
        // params, so it can stand in for the list when the list is empty.
        View EmptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
        addContentView(EmptyView, listView.getLayoutParams());
        listView.setEmptyView(EmptyView);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
