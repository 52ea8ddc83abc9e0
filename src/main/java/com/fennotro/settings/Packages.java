package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.c_2;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.MultiTypeListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import app.listeners3.StateNameUtil;

import app.misc.BooleanCallback;
import app.misc.PackageEntry;
import app.misc.ApiUrls;

import app.ui.ViewHelper;

public class Packages extends AppCompatActivity implements BooleanCallback {

    public FloatingActionButton addPackageButton; // Floating Action Button to Add Packages
    public ListView packagesList; // List View to Display Package Details
    public Boolean isCreatePackage = false, isEditPackage = false; // Whether packages may be created or edited
    public ShimmerFrameLayout shimmerLayout; // Shimmer Effect
    public RelativeLayout emptyView;  // For No Data Found Layout

    /**
     * Called when API response is received.
     * Updates UI with fetched package data.
     */
    @Override
    public void onResult(String result, boolean isUpdated) {
        if (!isUpdated) {
            packagesList.setVisibility(View.VISIBLE);
            ArrayList<PackageEntry> arrayList = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);  //hide shimmer layout

            try {
                JSONObject jsonObject = new JSONObject(result);

                JSONObject counts=jsonObject.getJSONObject("limit");
                String packagelimit=counts.getString("package_limit");
                String packagecount=counts.getString("package_count");

                Integer count1=0,count2=0;
                try {
                    count1 = Integer.parseInt(packagelimit);
                }
                catch (Exception e) {
                    count1= 0;
                }
                try {
                    count2 = Integer.parseInt(packagecount);
                }
                catch (Exception e) {
                    count2= 0;
                }

                if(count2>=count1){
                    addPackageButton.setVisibility(View.GONE);                }
                else if (isCreatePackage) {
                    addPackageButton.setVisibility(View.VISIBLE);
                }
                JSONArray jsonArray = jsonObject.getJSONArray("packages");

                // Parse package data from JSON
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);

                    String packageID = object.getString("package_id");
                    String packageName = object.getString("package_name");
                    String customerType = object.getString("customer_type");

                    PackageEntry packages = new PackageEntry(packageID, packageName, customerType); // Create Package Item and Add it to  Array List
                    arrayList.add(packages);

                }

            } catch (Exception e) {
                e.printStackTrace(); // Log any errors
            }

            // Set adapter to ListView
            MultiTypeListAdapter adapter = new MultiTypeListAdapter(Packages.this, Packages.this, R.layout.package_view, arrayList, 28);
            packagesList.setAdapter(adapter);
            packagesList.setEmptyView(emptyView);
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            packagesList.setVisibility(View.VISIBLE);
            packagesList.setAdapter(null);
            packagesList.setEmptyView(emptyView);
        }
    }
    /**
     * Handles the result of starting another activity.
     * Refreshes the package list when request code 1111, 2222 or 3333 returns RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 1111 && resultCode == RESULT_OK) || (requestCode == 2222 && resultCode == RESULT_OK) || (requestCode == 3333 && resultCode == RESULT_OK)) {
            fetchPackages(true); // Fetch updated packages
        }
    }

    /**
     * Initializes the activity, sets UI components, handles intent extras, and fetches data from API.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages);

        // Set up the ActionBar with a title and back button
        getSupportActionBar().setTitle(R.string.packages);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize UI components
        addPackageButton = (FloatingActionButton) findViewById(R.id.fabAddPackage);
        packagesList = (ListView) findViewById(R.id.lvPackages);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_layout);

        // Check if the Intent has extras for creating or editing a package
        Intent intent = getIntent();
        if (intent.hasExtra("is_create_package") && intent.hasExtra("is_edit_package")) {
            isCreatePackage = intent.getBooleanExtra("is_create_package", false);
            isEditPackage = intent.getBooleanExtra("is_edit_package", false);
        }

        // Set click listener for the add package button
        addPackageButton.setOnClickListener(new c_2(Packages.this, 29));

        // Show shimmer effect while the API call is in progress
        packagesList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // Fetch packages from the API
        fetchPackages(false);

        // Hide the add button if the user can't create packages
        if (!isCreatePackage) {
            addPackageButton.setVisibility(View.GONE);
        }
        ViewHelper.styleViews(addPackageButton);
    }
    /**
     * Handles the back button press in the ActionBar to navigate back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed(); // Go back to the previous activity
        return super.onSupportNavigateUp();
    }
    /**
     * Fetches the list of packages from the server.
     */
    public void fetchPackages(Boolean request) {
        // Send API request to fetch packages
        new ServerRequest(Packages.this, Packages.this, ApiUrls.PACKAGES, new HashMap<>(), Packages.this, request).b();
    }
}
