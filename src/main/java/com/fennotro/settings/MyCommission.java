package com.fennotro.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.listeners.CommissionItem;
import app.listeners.MyCommissionCheckedListener;

import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listeners3.StateNameUtil;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;

public class MyCommission extends AppCompatActivity implements BooleanCallback {

    public static final int initialSelection = 0;
    public ListView commissionList; // List View to Display Commission Details
    public ArrayList<CommissionItem> arrayList = new ArrayList<>(); // For Store Commission Details
    public ChipGroup chipGroup; // For Commission Filter Chip Group
    public ShimmerFrameLayout shimmerLayout; // Shimmer Effect
    public RelativeLayout emptyView; // For No Data Found Layout

    /**
     * Called when an API response is received.
     * Parses commission data, populates filter chips, and updates UI.
     */
    @Override
    public void onResult(String result, boolean isUpdated) {
        if (!isUpdated) {
            commissionList.setVisibility(View.VISIBLE);
            arrayList = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE); // Hide Shimmer Layout

            ArrayList<String> sections = new ArrayList<>(); // Store Commission Sections
            try {
                JSONArray jsonArray = new JSONArray(result);

                // Parse commission data from JSON
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String operatorName = jsonObject.getString("operator_name").trim();
                    String service = jsonObject.getString("service");
                    String commissionSurcharge = jsonObject.getString("commission_surcharge");
                    String type = jsonObject.getString("type");
                    String isFlatPercent = jsonObject.getString("is_flat_percent");
                    String operatorID = jsonObject.getString("operator_id");
                    String operatorIcon = jsonObject.getString("icon");

                    BigDecimal big_commissionSurcharge;
                    try {
                        big_commissionSurcharge = new BigDecimal(commissionSurcharge);
                    } catch (Exception e) {
                        big_commissionSurcharge = BigDecimal.ZERO;
                    }
                    CommissionItem items = new CommissionItem(operatorName, service, big_commissionSurcharge.stripTrailingZeros().toPlainString(), type, isFlatPercent, operatorID, operatorIcon); // Create commission Item
                    arrayList.add(items); // Add items to the list

                    // Collect unique service names for filter chips
                    if (!sections.contains(service)) {
                        sections.add(service);
                    }
                }

                // Remove all existing chips before adding new ones
                chipGroup.removeAllViews();

                // Add a chip for each service category
                for (int i = 0; i < sections.size(); i++) {
                    Chip chip = (Chip) LayoutInflater.from(this).inflate(R.layout.commission_chip_view, null);
                    chip.setText(sections.get(i)); // Set chip label (service name)
                    chipGroup.addView(chip); // Add chip to ChipGroup
                }

                // Select the first chip by default
                if (sections.size() > 0) {
                    Chip firstChip = (Chip) chipGroup.getChildAt(initialSelection);
                    firstChip.setChecked(true);
                } else {
                    commissionList.setEmptyView(emptyView);
                }

            } catch (JSONException e) {
                e.printStackTrace(); // Log any JSON parsing errors
            }
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            commissionList.setVisibility(View.VISIBLE);
            commissionList.setAdapter(null);
            commissionList.setEmptyView(emptyView);
        }
    }
    /**
     * Initializes the activity, sets UI elements, listeners, and fetches commission data from API.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_commission);

        // Set title and enable back navigation in action bar
        getSupportActionBar().setTitle(R.string.my_commission);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize UI components
        commissionList = (ListView) findViewById(R.id.lvCommission);
        chipGroup = (ChipGroup) findViewById(R.id.chip_group);
        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_layout);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);

        // Keep the soft keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Prepare request parameters with encrypted user ID
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AppUtils.encrypt(AppUtils.authToken));

        // Show loading animation and hide commission list while API is called
        commissionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // Send API request to fetch commission data
        new ServerRequest(MyCommission.this, MyCommission.this, ApiUrls.MY_COMMISSION, map, MyCommission.this, false).b();

        // Handle chip selection to filter commission list by service
        chipGroup.setOnCheckedChangeListener(new MyCommissionCheckedListener(MyCommission.this));
    }

    /**
     * Handles back navigation when the action bar's back button is pressed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed(); // Go back to the previous activity
        return super.onSupportNavigateUp();
    }
}
