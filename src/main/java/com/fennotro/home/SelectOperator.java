/*
 * Lets the user pick an operator. The list either comes in as the "OperatorList" extra or is
 * fetched for the service in the "ServiceStatus" extra. In the fetch path, onCreate first shows an
 * empty grid, then sends the encrypted service code, plus the encrypted state ID for state views,
 * to ApiUrls.OPERATORS_BY_SERVICE, and onResult fills operators. Both paths set maxNameLength
 * through computeMaxNameLength before showOperators, which reads it to pick the layout and column
 * count, so that order matters. A reply with exactly one operator is clicked automatically and the
 * screen closes.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.c_2;
import androidx.appcompat.widget.ServerRequest;
import androidx.cardview.widget.CardView;

import com.asfinpe.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.MultiTypeListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.banking.listeners.SearchQueryListener;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.Defaults;
import app.misc.LookupItem;
import app.misc.OperatorItem;

public class SelectOperator extends AppCompatActivity implements BooleanCallback {
    /**
     * Stays null until one of the two intent paths fills it.
     */
    public ArrayList<OperatorItem> operators;
    public LookupItem selectedService = null;
    public GridView gridView;
    public RelativeLayout emptyView;
    /**
     * Length of the longest operator name, read by showOperators. It is 0 until a list loads, so
     * the first empty grid uses operator_view.
     */
    public int maxNameLength = 0;
    public SearchView searchView;
    /**
     * Boxed flags, both false unless the isStateView, StateID and changeOperator extras all
     * arrive.
     */
    public Boolean isStateView = false, changeOperator = false;

    public SelectOperator() {
        selectedService = null;
        maxNameLength = 0;
    }

    /**
     * Scans every name and returns the greatest length; an empty list gives 0. Example: names of
     * length 6 and 24 give 24, which is over 20, so showOperators switches to one column with
     * provider_view.
     */
    public static int computeMaxNameLength(ArrayList<OperatorItem> operators) {
        int maxLength = 0;
        for (int i = 0; i < operators.size(); i++) {
            OperatorItem operator = operators.get(i);
            if (operator.name.length() > maxLength) maxLength = operator.name.length();
        }
        return maxLength;
    }

    @Override
    public final void onResult(String result, boolean isError) {
        if (!isError) {
            try {
                // A bare "1" reply is read as a sentinel and shows the package-not-assigned toast
                // instead of being parsed.
                if (result.equals("1")) {
                    int defaultIndex = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(this, getResources().getString(R.string.package_not_assigned_please_contact_admin));
                } else {
                    operators = new ArrayList<>();
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String id = object.getString("operator_id");
                        String name = object.getString("operator_name");
                        String icon = object.getString("icon");
                        // The fourth OperatorItem argument is left null for operators loaded from
                        // the server.
                        OperatorItem operator = new OperatorItem(id, name, icon, null);
                        operators.add(operator);
                    }
                    maxNameLength = computeMaxNameLength(operators);
                    showOperators(operators);
                    // A single operator is selected automatically
                    if (this.gridView.getAdapter().getCount() == 1) {
                        // getView builds a fresh row for position 0 with no parent. performClick
                        // runs whatever click listener that row carries, and finish then closes
                        // this screen.
                        View view = this.gridView.getAdapter().getView(0, null, null);
                        view.performClick();
                        finish();
                    }
                }
            } catch (JSONException e) {
                // A missing key also throws JSONException. In that case showOperators is never
                // reached, and the grid keeps the empty adapter set in onCreate.
                e.printStackTrace();
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_operator);
        getSupportActionBar().setTitle(R.string.select_operator);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gridView = findViewById(R.id.lvOperators);
        emptyView = findViewById(R.id.empty_view);
        searchView = findViewById(R.id.txtSearch);
        CardView cardView = findViewById(R.id.cvWrongRecharge);

        // The wrong-recharge card is hidden on every path through onCreate.
        cardView.setVisibility(View.GONE);

        Intent intent = getIntent();

        // OperatorList takes priority, and ServiceStatus is read only when it is absent. With
        // neither extra, the grid never gets an adapter.
        if (intent.hasExtra("OperatorList")) {
            operators = (ArrayList<OperatorItem>) intent.getSerializableExtra("OperatorList");
            maxNameLength = computeMaxNameLength(operators);
            showOperators(operators);
        } else if (intent.hasExtra("ServiceStatus")) {
            selectedService = (LookupItem) intent.getSerializableExtra("ServiceStatus");
            operators = new ArrayList<>();
            // An empty list is shown first, so the empty view appears while the request is
            // pending.
            showOperators(operators);

            HashMap<String, String> map = new HashMap<>();
            map.put("service_id", AppUtils.encrypt(selectedService.code));

            // All three extras must be present. Otherwise state_id is left out of the request and
            // both flags stay false.
            if (intent.hasExtra("isStateView") && intent.hasExtra("StateID") && intent.hasExtra("changeOperator")) {
                isStateView = intent.getBooleanExtra("isStateView", false);
                changeOperator = intent.getBooleanExtra("changeOperator", false);

                if (isStateView) {
                    String stateID = intent.getStringExtra("StateID");
                    map.put("state_id", AppUtils.encrypt(stateID));
                }
            }

            new ServerRequest(this, this, ApiUrls.OPERATORS_BY_SERVICE, map, this, Boolean.TRUE).b();

            if (intent.hasExtra("Number") && intent.hasExtra("Amount")) {
                String mobileNumber = intent.getStringExtra("Number");
                String amount = intent.getStringExtra("Amount");
            }
        }

        searchView.setOnClickListener(new c_2(this, 14));

        searchView.setOnQueryTextListener(new SearchQueryListener(this, 6));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void showOperators(ArrayList<OperatorItem> operators) {
        // Long operator names are shown one per row
        if (maxNameLength > 20) gridView.setNumColumns(1);
        // Uses the same 20-character threshold as the column switch. setNumColumns is only ever
        // set to 1, so a shorter list shown later keeps a single column.
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, this, maxNameLength > 20 ? R.layout.provider_view : R.layout.operator_view, operators, 13);
        gridView.setAdapter(adapter);
        gridView.setEmptyView(emptyView);
    }

    /**
     * Opens DTHWrongRecharge. It is public and takes a single View, which is the signature that an
     * android:onClick layout attribute needs.
     */
    public void onWrongRechargeClick(View view) {
        startActivity(new Intent(this, DTHWrongRecharge.class));
    }
}
