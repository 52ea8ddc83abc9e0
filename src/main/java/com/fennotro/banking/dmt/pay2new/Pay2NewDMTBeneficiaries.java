/*
 * Activity screen that shows a remitter's details, their transfer-limit usage and their
 * beneficiary list, all taken from the extras of the launching intent. The limits are parsed as
 * BigDecimal and turned into a used-percentage for the progress bar and counter. showBeneficiaries
 * binds the list to a MultiViewArrayAdapter with an empty view. When a started screen returns OK
 * under code 1111 or 2222, requestBeneficiaries asks the server again using the mobile number
 * shown on screen. onBeneficiariesLoaded then replaces only the list.
 */
package com.fennotro.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.y_2;

import com.asfinpe.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import app.banking.listeners.SearchQueryListener;

import app.listeners3.BeneficiariesClickListener;
import app.listeners3.MultiViewArrayAdapter;

import app.callbacks.BeneficiariesCallback;

import app.misc.ApiUrls;
import app.misc.AppUtils;

public class Pay2NewDMTBeneficiaries extends AppCompatActivity implements BeneficiariesCallback {
    public static final int DEFAULT_STATE = 0;
    public SearchView searchView;
    public ListView beneficiariesList;
    public FloatingActionButton addButton;
    public TextView senderNameView, mobileView, availableView, utilizedView, limitView, countView;
    public ProgressBar progressBar;
    public RelativeLayout emptyView;

    /**
     * Raw list taken from the "beneficiaries" extra and later replaced by each
     * onBeneficiariesLoaded call.
     */
    public ArrayList beneficiaries;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmtbeneficiaries);
        getSupportActionBar().setTitle(R.string.domestic_money_transfer);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.txtSearch);
        beneficiariesList = findViewById(R.id.lvBeneficiaries);
        addButton = findViewById(R.id.fabAdd);
        senderNameView = findViewById(R.id.tvSenderName);
        mobileView = findViewById(R.id.tvMobileNumber);
        availableView = findViewById(R.id.tvAvailable);
        utilizedView = findViewById(R.id.tvUtilized);
        limitView = findViewById(R.id.tvLimit);
        progressBar = findViewById(R.id.progressBarCircle);
        countView = findViewById(R.id.tvCount);
        emptyView = findViewById(R.id.empty_view);

        Intent intent = getIntent();
        // All ten extras must be present. If any one is missing, no header, limit or list is
        // filled in.
        if (intent.hasExtra("mobile") && intent.hasExtra("firstName") && intent.hasExtra("lastName") &&
        intent.hasExtra("address") && intent.hasExtra("city") && intent.hasExtra("state") &&
        intent.hasExtra("pincode") && intent.hasExtra("limitConsumed") && intent.hasExtra("limitAvailable") &&
        intent.hasExtra("beneficiaries")) {
            String cns = intent.getStringExtra("limitConsumed");
            String avl = intent.getStringExtra("limitAvailable");

            // A limit that is missing or not a number falls back to zero instead of failing the
            // whole block.
            try {
                BigDecimal availableLimit;
                try {
                    availableLimit = new BigDecimal(avl.trim());
                } catch (Exception ignored) {
                    availableLimit = new BigDecimal(BigDecimal.ZERO.toPlainString());
                }

                BigDecimal consumedLimit;
                try {
                    consumedLimit = new BigDecimal(cns.trim());
                } catch (Exception ignored) {
                    consumedLimit = new BigDecimal(BigDecimal.ZERO.toPlainString());
                }

                // Example: available 15000 and consumed 10000 give total 25000, and percent =
                // 10000 × 100 / 25000 = 40.00, so the bar is set to 40 and the counter reads
                // "40%". When both limits are zero the divide throws ArithmeticException. The
                // outer catch logs it and no limit view is updated.
                BigDecimal totalLimit = availableLimit.add(consumedLimit);
                BigDecimal percent = consumedLimit.multiply(new BigDecimal(100))
                        .divide(totalLimit, 2, RoundingMode.HALF_UP);
                progressBar.setProgress(percent.intValue());
                countView.setText(percent.intValue() + "%");

                // stripTrailingZeros followed by toPlainString shows "25000.00" as "25000" without
                // switching to exponent notation.
                this.availableView.setText(availableLimit.stripTrailingZeros().toPlainString());
                limitView.setText(totalLimit.stripTrailingZeros().toPlainString());
                utilizedView.setText(consumedLimit.stripTrailingZeros().toPlainString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            senderNameView.setText(intent.getStringExtra("firstName") + " " + intent.getStringExtra("lastName"));
            mobileView.setText(intent.getStringExtra("mobile"));
            // The list is also bound to the view here, so it appears without waiting for a server
            // call.
            beneficiaries = (ArrayList) intent.getSerializableExtra("beneficiaries");
            showBeneficiaries(beneficiaries);
        }

        addButton.setOnClickListener(new BeneficiariesClickListener(Pay2NewDMTBeneficiaries.this, 0));
        searchView.setOnClickListener(new BeneficiariesClickListener(Pay2NewDMTBeneficiaries.this, 1));

        searchView.setOnQueryTextListener(new SearchQueryListener(Pay2NewDMTBeneficiaries.this, 2) );
    }

    /**
     * The mobile number is read from mobileView, so this works only after onCreate has filled it
     * from the intent. Otherwise an empty number is sent.
     */
    public final void requestBeneficiaries() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", AppUtils.encrypt(mobileView.getText().toString().trim()));

        new y_2(this, Pay2NewDMTBeneficiaries.this, ApiUrls.BENEFICIARIES_URL, params, Pay2NewDMTBeneficiaries.this, true, 3).e();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes with RESULT_OK reload the list from the server. Any other result
        // leaves the shown list as it is.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            requestBeneficiaries();
        } else if (requestCode == 2222 && resultCode == RESULT_OK) {
            requestBeneficiaries();
        }
    }

    @Override
    public final void onBeneficiariesLoaded(String status, String mobile, String firstName, String lastName, String address, String city, String state, String pinCode, String limitConsumed, String limitAvailable, ArrayList beneficiaries, String message) {
        this.beneficiaries = beneficiaries;
        showBeneficiaries(beneficiaries);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * A new adapter is built on every call, so each reload fully replaces the list. When the list
     * is empty the list view shows emptyView instead.
     */
    public final void showBeneficiaries(ArrayList benes) {
        MultiViewArrayAdapter adapter = new MultiViewArrayAdapter(Pay2NewDMTBeneficiaries.this, Pay2NewDMTBeneficiaries.this, benes);
        beneficiariesList.setAdapter(adapter);
        beneficiariesList.setEmptyView(emptyView);
    }
}
