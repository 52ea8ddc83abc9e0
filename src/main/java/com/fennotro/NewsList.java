/*
 * Shows the news items passed in the NewsList extra, using MultiTypeListAdapter with the news_view
 * row layout. A placeholder layout appears when there are no items to show.
 */
package com.fennotro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;

import java.util.ArrayList;

import app.listeners2.MultiTypeListAdapter;

public class NewsList extends AppCompatActivity {

    public ListView newsListView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        getSupportActionBar().setTitle(R.string.news);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        newsListView = findViewById(R.id.lvNews);

        Intent i = getIntent();
        if (i.hasExtra("NewsList")) {
            // The list is cast as a raw ArrayList, so the element type is not checked here.
            ArrayList newsList = (ArrayList) i.getSerializableExtra("NewsList");

            MultiTypeListAdapter newsListAdapter = new MultiTypeListAdapter(this, this, R.layout.news_view, newsList, 0);
            newsListView.setAdapter(newsListAdapter);
        }

        // Without the NewsList extra no adapter is set, and this empty view is what the user sees.
        @SuppressLint("InflateParams") View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
        // Adding the empty view with the list's own layout params makes it fill the same area. The
        // ListView then switches visibility between itself and the empty view.
        addContentView(emptyView, newsListView.getLayoutParams());
        newsListView.setEmptyView(emptyView);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Back handles the up arrow, so it behaves the same as the system Back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
