/*
 * Fetches set-top boxes for the operator in the "OperatorID" extra and shows them in a searchable
 * list. onCreate encrypts the ID and sends it as "operator_id" to ApiUrls.SET_TOP_BOXES through a
 * ServerRequest, with this activity as the BooleanCallback. onResult parses the JSON array into
 * OfferItem entries held in setTopBoxes and hands them to showSetTopBoxes, which uses the
 * set_top_box_view row layout.
 */
package com.fennotro.home;

import android.content.Intent;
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

import org.json.JSONArray;
import org.json.JSONObject;

import app.banking.listeners.SearchQueryListener;

import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;

import app.recharge.OfferItem;

public class SelectSetTopBox extends AppCompatActivity implements BooleanCallback {

    /**
     * Each box reuses OfferItem to hold an id, name and description. The list starts empty and is
     * replaced on each non-error reply.
     */
    public ArrayList<OfferItem> setTopBoxes;
    public SearchView searchView;
    public ListView listView;
    public RelativeLayout emptyView;

    public SelectSetTopBox() {
        setTopBoxes = new ArrayList<>();
    }

    @Override
    public final void onResult(String result, boolean isError) {
        if (!isError) {
            try {
                // Reset for each reply. If parsing fails partway, the boxes read before the
                // failure are still shown.
                setTopBoxes = new ArrayList<>();
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // All three keys, "id", "name" and "description", are required. A missing one
                    // throws, which ends the loop.
                    String id = object.getString("id");
                    String name = object.getString("name");
                    String description = object.getString("description");
                    OfferItem setTopBox = new OfferItem(id, name, description);
                    setTopBoxes.add(setTopBox);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after a parse failure. An error result leaves whatever list was already on
            // screen.
            showSetTopBoxes(setTopBoxes);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_set_top_box);
        getSupportActionBar().setTitle(R.string.select_settop_box);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.txtSearch);
        listView = findViewById(R.id.lvSetTopBox);
        emptyView = findViewById(R.id.empty_view);

        searchView.setOnClickListener(new c_2(this, 15));

        Intent intent = getIntent();

        // Without the extra, no request is made and the list stays blank with no empty view.
        if (intent.hasExtra("OperatorID")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("operator_id", AppUtils.encrypt(intent.getStringExtra("OperatorID")));
            new ServerRequest(this, this, ApiUrls.SET_TOP_BOXES, map, this, Boolean.TRUE).b();
        }

        searchView.setOnQueryTextListener(new SearchQueryListener(this, 7));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void showSetTopBoxes(ArrayList<OfferItem> setTopBoxes) {
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, this, R.layout.set_top_box_view, setTopBoxes, 15);
        listView.setAdapter(adapter);
        // With no boxes, emptyView replaces the list.
        listView.setEmptyView(emptyView);
    }
}
