/*
 * Shows the selectable services in a grid, built from HomeActivity.serviceStatus with no network
 * call. onCreate keeps an entry only if it is enabled, its extra equals "2", and its code equals
 * RequestIds.PRIMARY_SERVICE or SECONDARY_SERVICE as a string. The kept entries go to a
 * MultiTypeListAdapter that reuses the operator_view layout.
 */
package com.fennotro.home;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;
import com.fennotro.HomeActivity;

import java.util.ArrayList;

import app.listeners2.MultiTypeListAdapter;

import app.misc.LookupItem;
import app.misc.RequestIds;

public class SelectService extends AppCompatActivity {

    public GridView gridView;
    public RelativeLayout emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_service);
        getSupportActionBar().setTitle(R.string.select_service);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gridView = findViewById(R.id.lvService);
        emptyView = findViewById(R.id.empty_view);

        ArrayList<LookupItem> services = new ArrayList<>();
        // HomeActivity.serviceStatus must already be filled with LookupItem entries before this
        // screen opens.
        for (LookupItem lookupItem : (ArrayList<LookupItem>) HomeActivity.serviceStatus) {
            if (lookupItem.enabled && lookupItem.extra.equals("2")) {
                // For example, an enabled entry with extra "2" but any other code is still left
                // out.
                if (lookupItem.code.equals(RequestIds.PRIMARY_SERVICE.toString()) || lookupItem.code.equals(RequestIds.SECONDARY_SERVICE.toString()))
                    services.add(lookupItem);
            }
        }

        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, this, R.layout.operator_view, services, 14);
        gridView.setAdapter(adapter);
        // If no entry passes every filter, the empty view is shown.
        gridView.setEmptyView(emptyView);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
