/*
 * Shows a searchable list of circles that are handed in through the "CircleList" intent extra,
 * with no server call. onCreate binds the views. When the extra is present, it casts the extra to
 * a raw ArrayList and passes it to showCircles, which wraps it in a MultiTypeListAdapter with the
 * circle_view row layout.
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

public class SelectCircle extends AppCompatActivity {

    /**
     * Raw list whose element type is set by whoever filled the extra. It stays the empty list from
     * the constructor when the extra is absent.
     */
    public ArrayList circles;
    public SearchView searchView;
    public ListView listView;
    public RelativeLayout emptyView;

    public SelectCircle() {
        circles = new ArrayList<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_circle);
        getSupportActionBar().setTitle(R.string.select_circle);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.txtSearch);
        listView = findViewById(R.id.lvCircle);
        emptyView = findViewById(R.id.empty_view);

        searchView.setOnClickListener(new c_2(this, 12));

        Intent intent = getIntent();

        // Without this extra, no adapter is set and the empty view is never attached, so the list
        // stays blank.
        if (intent.hasExtra("CircleList")) {
            circles = (ArrayList) intent.getSerializableExtra("CircleList");
            showCircles(circles);
        }

        searchView.setOnQueryTextListener(new SearchQueryListener(this, 4));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void showCircles(ArrayList circles) {
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, this, R.layout.circle_view, circles, 10);
        listView.setAdapter(adapter);
        // An empty list makes the ListView show emptyView instead of itself.
        listView.setEmptyView(emptyView);
    }
}
