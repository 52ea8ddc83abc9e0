/*
 * Loads recharge plans for the operator, circle and mobile number passed in the intent and shows
 * each plan category as a tab in a pager. onCreate sends the request only when all three extras
 * are present. The response comes back to onResult, which turns the records object into named plan
 * lists, adds one tab per list and hands the same lists to the pager adapter. The tab count passed
 * to the adapter is read after the tabs are added, so it matches the number of lists.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.asfinpe.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.MobilePlanDetails;
import app.misc.NamedList;
import app.misc.TabPagerAdapter;
import app.recharge.PlansTabListener;

public class MobilePlansActivity extends AppCompatActivity implements BooleanCallback {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Set from the intent in onCreate; both stay null when any of the three extras is missing.
     */
    public String operatorId, circleId;

    @Override
    public final void onResult(String result, boolean hasError) {
        // A response that reports an error leaves the screen with no tabs.
        if (!hasError) {

            ArrayList<NamedList> namedLists = new ArrayList<>();
            try {
                JSONObject object = new JSONObject(result);
                // A status other than "1" leaves namedLists empty, so no tabs are added and the
                // adapter gets zero pages.
                if (object.getString("status").equals("1")) {
                    JSONObject records = object.getJSONObject("records");

                    // Each key of "records" is a plan category and becomes one tab
                    Iterator<String> keys = records.keys();
                    while (keys.hasNext()) {

                        String k = keys.next();
                        JSONArray valueArray = records.getJSONArray(k);

                        ArrayList<MobilePlanDetails> mobilePlanDetailsLists = new ArrayList<>();

                        // Each plan needs rs, desc and validity; a missing key throws and ends
                        // parsing, which keeps only the categories finished before it and drops
                        // the one in progress.
                        for (int i = 0; i < valueArray.length(); i++) {
                            JSONObject planObject = valueArray.getJSONObject(i);

                            String amount = planObject.getString("rs");
                            String description = planObject.getString("desc");
                            String validity = planObject.getString("validity");

                            mobilePlanDetailsLists.add(new MobilePlanDetails(description, amount, validity));
                        }

                        namedLists.add(new NamedList(k, mobilePlanDetailsLists));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Tabs are added in the order of namedLists, so tab i and adapter page i refer to the
            // same category.
            for (int i = 0; i < namedLists.size(); i++) {
                NamedList namedList = namedLists.get(i);
                tabLayout.addTab(tabLayout.newTab().setText(namedList.name));
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(fragmentManager, tabLayout.getTabCount(), namedLists);
            viewPager.setAdapter(pagerAdapter);
            // Swiping between pages moves the tab indicator, and tab selections go to
            // PlansTabListener, which is given this activity.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new PlansTabListener(MobilePlansActivity.this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_plans);
        getSupportActionBar().setTitle(R.string.select_plan);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        Intent intent = getIntent();
        // If any of the three extras is missing, no request is sent and the screen stays empty.
        if (intent.hasExtra("OperatorID") && intent.hasExtra("CircleID") && intent.hasExtra("MobileNumber")) {

            operatorId = intent.getStringExtra("OperatorID");
            circleId = intent.getStringExtra("CircleID");
            String mobileNumber = intent.getStringExtra("MobileNumber");

            HashMap<String, String> map = new HashMap<>();
            map.put("operator", AppUtils.encrypt(operatorId));
            map.put("circle", AppUtils.encrypt(circleId));
            map.put("number", AppUtils.encrypt(mobileNumber));
            new ServerRequest(MobilePlansActivity.this, MobilePlansActivity.this, ApiUrls.MOBILE_PLANS, map, MobilePlansActivity.this, true).b();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Treats the up arrow like the back key, then still returns the superclass result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
