package com.fennotro.settings;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.misc.BooleanCallback;
import app.misc.ApiUrls;

public class Rewards extends AppCompatActivity implements BooleanCallback {

    public TextView totalRewards;  // UI element to display total rewards
    public GridView rewardsGrid;  // UI element to display rewards in a grid format
    public RelativeLayout emptyView;  // UI element to show when there are no rewards

    /**
     * This method will be called when an API request's result is returned.
     */
    @Override
    public void onResult(String result, boolean isUpdated) {
        if (!isUpdated) {
            ArrayList<String> arrayList = new ArrayList<>(); // ArrayList to store rewards

            try {
                // Parse the JSON response from the API
                JSONObject jsonObject = new JSONObject(result);
                JSONArray cashbacks = jsonObject.getJSONArray("cashbacks");

                // Iterate through each cashback entry in the response
                for (int i = 0; i < cashbacks.length(); i++) {
                    JSONObject object = cashbacks.getJSONObject(i);
                    String cashback = object.getString("cashback");

                    // Handle the cashback amount with error handling for invalid values
                    BigDecimal big_cashback;
                    try {
                        big_cashback = new BigDecimal(cashback);
                    } catch (Exception e) {
                        big_cashback = BigDecimal.ZERO;
                    }
                    // Add the cashback value as a string to the list
                    arrayList.add(big_cashback.stripTrailingZeros().toPlainString());
                }

                // Populate the rewards grid with the rewards data or show empty view if none
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rewards.this, R.layout.reward_view, R.id.tvAmount, arrayList);
                rewardsGrid.setAdapter(adapter);
                rewardsGrid.setEmptyView(emptyView);

                // Parse and display the total rewards value
                JSONObject total = jsonObject.getJSONObject("total");
                String total_cashback = total.getString("total_cashback");
                BigDecimal big_total_cashback;
                try {
                    big_total_cashback = new BigDecimal(total_cashback);
                } catch (Exception e) {
                    big_total_cashback = BigDecimal.ZERO;
                }
                totalRewards.setText(big_total_cashback.setScale(2, RoundingMode.HALF_UP).toPlainString());

            } catch (Exception e) {
                e.printStackTrace();  // Log any exceptions encountered during parsing
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);

        // Set up the action bar with the title and back button
        getSupportActionBar().setTitle(R.string.rewards);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize UI components
        totalRewards = (TextView) findViewById(R.id.tvTotalRewards);
        rewardsGrid = (GridView) findViewById(R.id.gvRewards);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);

        // Request rewards data from the API
        new ServerRequest(Rewards.this, Rewards.this, ApiUrls.REWARDS, new HashMap<>(), Rewards.this, true).b();
    }

    /**
     * Handle the back button action in the action bar.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();  // Trigger the back action when the back button is pressed
        return super.onSupportNavigateUp();
    }
}
