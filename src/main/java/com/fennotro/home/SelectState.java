/*
 * Loads states from ApiUrls.STATES, lists them for search and selection, and passes back an
 * operator choice made on a later screen. onCreate keeps the "ServiceStatus" item and
 * "changeOperator" flag from the intent, then requests the states with an empty parameter map
 * through a ServerRequest, with this activity as the BooleanCallback. onResult fills states and
 * calls showStates. When a screen started with request code 8888 returns OK with data,
 * onActivityResult copies its OperatorID and OperatorName into this activity's result and
 * finishes.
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

import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.misc.LookupItem;
import app.misc.State;

public class SelectState extends AppCompatActivity implements BooleanCallback {

    public ArrayList<State> states;
    public SearchView searchView;
    public ListView listView;
    public RelativeLayout emptyView;
    /**
     * Stays null unless the ServiceStatus extra is present.
     */
    public LookupItem serviceStatus = null;
    /**
     * Read only when ServiceStatus is also present, otherwise it stays false.
     */
    public Boolean changeOperator = false;

    public SelectState() {
        states = new ArrayList<>();
    }

    @Override
    public final void onResult(String result, boolean isError) {
        if (!isError) {
            try {
                // Reset for each reply. States parsed before a failure are kept and shown.
                states = new ArrayList<>();
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Each state needs "id" and "name" keys, and a missing one stops the loop.
                    String id = object.getString("id");
                    String name = object.getString("name");
                    State state = new State(id, name);
                    states.add(state);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showStates(states);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 8888) {
            // Other request codes, cancelled results and null data fall through without setting a
            // result.
            if ((resultCode == RESULT_OK) && (data != null)) {
                String operatorID = data.getStringExtra("OperatorID");
                String operatorName = data.getStringExtra("OperatorName");

                // Naming Service.class only gives the extras a carrier. setResult hands this
                // Intent back to the caller's onActivityResult whatever component it names.
                Intent intent = new Intent(this, Service.class);
                intent.putExtra("OperatorID", operatorID);
                intent.putExtra("OperatorName", operatorName);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_state);
        getSupportActionBar().setTitle(R.string.select_state);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.txtSearch);
        listView = findViewById(R.id.lvState);
        emptyView = findViewById(R.id.empty_view);

        Intent intent = getIntent();
        if (intent.hasExtra("ServiceStatus")) {
            serviceStatus = (LookupItem) intent.getSerializableExtra("ServiceStatus");

            if (intent.hasExtra("changeOperator")) {
                changeOperator = intent.getBooleanExtra("changeOperator", false);
            }
        }

        searchView.setOnClickListener(new c_2(this, 16));

        // The states are requested on every onCreate, regardless of which extras arrived.
        new ServerRequest(this, this, ApiUrls.STATES, new HashMap<>(), this, Boolean.TRUE).b();

        searchView.setOnQueryTextListener(new SearchQueryListener(this, 8));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void showStates(ArrayList<State> states) {
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, this, R.layout.state_view, states, 16);
        listView.setAdapter(adapter);
        // With no states, emptyView takes the list's place.
        listView.setEmptyView(emptyView);
    }
}
