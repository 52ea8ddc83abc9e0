/*
 * Shows a searchable list of DTH box packages taken from the "PackageList" intent extra, with no
 * server call. onCreate binds the search box, list and empty view. When the extra exists,
 * showPackages wraps the list in a MultiTypeListAdapter with the dth_box_package_view row layout.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.c_2;

import com.asfinpe.R;

import java.util.ArrayList;

import app.listeners2.MultiTypeListAdapter;
import app.banking.listeners.SearchQueryListener;

public class SelectDTHBoxPackage extends AppCompatActivity {
    /**
     * Raw list whose element type comes from the sender of the extra. It keeps the constructor's
     * empty list when the extra is missing.
     */
    public ArrayList packages;
    public SearchView searchView;
    public ListView listView;
    public RelativeLayout emptyView;

    public SelectDTHBoxPackage() {
        packages = new ArrayList<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dthbox_package);
        getSupportActionBar().setTitle(R.string.select_package);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.txtSearch);
        listView = findViewById(R.id.lvPackage);
        emptyView = findViewById(R.id.empty_view);

        searchView.setOnClickListener(new c_2(this, 13));

        Intent intent = getIntent();

        // With no extra, neither the adapter nor the empty view is attached, and the screen stays
        // blank.
        if (intent.hasExtra("PackageList")) {
            packages = (ArrayList) intent.getSerializableExtra("PackageList");
            showPackages(packages);
        }

        searchView.setOnQueryTextListener(new SearchQueryListener(this, 5));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void showPackages(ArrayList packages) {
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, this, R.layout.dth_box_package_view, packages, 11);
        listView.setAdapter(adapter);
        // Attached after the adapter so that an empty package list shows emptyView.
        listView.setEmptyView(emptyView);
    }
}
