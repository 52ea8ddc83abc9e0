/*
 * Shows the user's saved beneficiaries in a searchable list. onCreate wires the search box and add
 * button to click and query listeners, then fetchBeneficiaries posts the session mobile number.
 * onResult(String, boolean) parses the reply into Beneficiary objects, and showBeneficiaries binds
 * them, falling back to emptyView when none come back. A RESULT_OK under request code 1111 reloads
 * the list.
 */
package com.fennotro.banking.aeps.pay2new;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.MultiTypeListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import app.banking.listeners.BeneficiaryClickListener;
import app.banking.listeners.SearchQueryListener;

import app.banking.models.Beneficiary;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;

public class Pay2NewAEPSBeneficiaries extends AppCompatActivity implements BooleanCallback {

    public SearchView searchView;
    public ListView beneficiariesList;
    public FloatingActionButton addFab;

    public RelativeLayout emptyView;

    /**
     * Replaced rather than appended on each fetch. Reloading after an add therefore shows the
     * server's current list without duplicated rows.
     */
    public ArrayList beneficiaries = new ArrayList<>();
    public Integer pendingRequest = 0;
    /**
     * Tag checked in onResult so that only replies to the beneficiaries fetch are parsed.
     */
    public final Integer fetchBeneficiariesRequest = 2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_aepsbeneficiaries);

        getSupportActionBar().setTitle(R.string.beneficiaries);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        searchView = findViewById(R.id.txtSearch);
        beneficiariesList = findViewById(R.id.lvBeneficiaries);
        addFab = findViewById(R.id.fabAdd);
        emptyView = findViewById(R.id.empty_view);
        TextView message = findViewById(R.id.tvMessage);

        searchView.setOnClickListener(new BeneficiaryClickListener(this, 0));
        addFab.setOnClickListener(new BeneficiaryClickListener(this, 1));

        searchView.setOnQueryTextListener(new SearchQueryListener(this, 0));

        this.fetchBeneficiaries();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pay2NewAEPSAddBeneficiary sets RESULT_OK after a successful add. Any other result code
        // leaves the current list untouched.
        if (requestCode == 1111) {
            if (resultCode == Activity.RESULT_OK) {
                this.fetchBeneficiaries();
            }
        }
    }

    public final void fetchBeneficiaries() {
        HashMap<String, String> postData = new HashMap<>();
        // The session's mobile number is the only field sent, and it is encrypted through AppUtils
        // like the other screens' fields.
        postData.put("mobile_number", AppUtils.encrypt(AppUtils.session.mobileNumber));
        pendingRequest = fetchBeneficiariesRequest;
        new ServerRequest(this, this, ApiUrls.FETCH_BENEFICIARIES_URL, postData, this, true).b();
    }

    @Override
    public final void onResult(String result, boolean status) {
        // Acts only when status is false. If the status is not "1" or the JSON fails to parse, the
        // list stays empty and the empty view is shown instead of old entries.
        if (!status) {
            if (pendingRequest.compareTo(fetchBeneficiariesRequest) == 0) {
                beneficiaries = new ArrayList<>();

                try {
                    JSONObject j = new JSONObject(result);
                    String msgStatus = j.getString("status");
                    if (msgStatus.equals("1")) {
                        JSONArray jsonArray = j.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String id = jsonObject.getString("id");
                            String account_holder_name = jsonObject.getString("account_holder_name");
                            String ifsc = jsonObject.getString("ifsc");
                            String account_number = jsonObject.getString("account_number");
                            String bank = jsonObject.getString("bank");
                            String isVerified = jsonObject.getString("is_verified");

                            Beneficiary data = new Beneficiary(id, account_holder_name, account_number, ifsc, bank, isVerified);
                            beneficiaries.add(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.showBeneficiaries(beneficiaries);
            }
        }
    }

    public final void showBeneficiaries(ArrayList list) {
        // A fresh adapter is built on each call. setEmptyView makes the ListView show emptyView
        // whenever there are no rows, e.g. for a reply with an empty data array.
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(Pay2NewAEPSBeneficiaries.this, this, R.layout.pay2new_aeps_beneficiary_view, list, 2);
        beneficiariesList.setAdapter(adapter);
        beneficiariesList.setEmptyView(emptyView);
    }
}
