/*
 * Shows a searchable grid of VIP mobile numbers fetched from the server. onCreate wires the views,
 * reads an optional service status from the intent and sends a request to the VIP numbers
 * endpoint, passing this activity as the BooleanCallback. onResult parses the JSON array reply
 * into DiscountItem objects in the number list and hands them to showNumbers, which binds them to
 * the grid through a MultiTypeListAdapter.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.c_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;

import app.banking.listeners.SearchQueryListener;
import app.listeners2.MultiTypeListAdapter;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.misc.LookupItem;
import app.recharge.DiscountItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectVIPNumber extends AppCompatActivity implements BooleanCallback {


    public SearchView searchView;
    public GridView gridView;
    public RelativeLayout emptyView;
    /**
     * Replaced by a fresh list on each successful reply, so a repeated reply replaces the numbers
     * rather than adding to them.
     */
    public ArrayList<DiscountItem> number = new ArrayList<>();
    /**
     * Stays null unless the launching intent carries a ServiceStatus extra.
     */
    public LookupItem status = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vipnumber);

        getSupportActionBar().setTitle(R.string.select_number);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchView = (SearchView) findViewById(R.id.txtSearch);
        gridView = (GridView) findViewById(R.id.lvVIPNumber);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);

        Intent it = getIntent();
        if (it.hasExtra("ServiceStatus"))
            status = (LookupItem) it.getSerializableExtra("ServiceStatus");

        searchView.setOnClickListener(new c_2(this, 17));

        HashMap<String, String> getData = new HashMap<>();
        // The request carries an empty parameter map, and this activity is passed as the callback
        // for the reply.
        new ServerRequest(SelectVIPNumber.this, SelectVIPNumber.this, ApiUrls.VIP_NUMBERS, getData, this, true).b();

        searchView.setOnQueryTextListener(new SearchQueryListener(this, 9));

    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void showNumbers(ArrayList<DiscountItem> allNumbers){
        MultiTypeListAdapter multiTypeListAdapter=new MultiTypeListAdapter(this,this,R.layout.vip_number_view,allNumbers,17);
        gridView.setAdapter(multiTypeListAdapter);
        // When the list is empty the grid shows emptyView instead, so a reply with no usable
        // numbers still leaves a visible empty state.
        gridView.setEmptyView(emptyView);
    }

    @Override
    public final void onResult(String result, boolean isError) {
        if (!isError) {
            number = new ArrayList<>();
            try {
                JSONArray j = new JSONArray(result);
                for (int i = 0; i < j.length(); i++) {

                    JSONObject jsonObject = j.getJSONObject(i);
                    // Each element needs id, number, amount and discount; getString throws on a
                    // missing key, which jumps to the catch and ends the loop.
                    String numberId=jsonObject.getString("id");
                    String mobileNumber= jsonObject.getString("number");
                    String amount= jsonObject.getString("amount");
                    String discount=jsonObject.getString("discount");
                    DiscountItem item=new DiscountItem(mobileNumber,amount,discount);
                    number.add(item);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after a parse failure, so items read before the bad element are still
            // shown; for example, if the third of five elements lacks amount, two numbers appear.
            showNumbers(number);
        }

    }
}
