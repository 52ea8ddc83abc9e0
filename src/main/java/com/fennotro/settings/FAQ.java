/*
 * Fills a list with six fixed question-and-answer entries built from string resources. It shows
 * them through a ListRowAdapter using the list_item_help row layout, with each entry pairing one
 * question with a list of answer strings.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;

import java.util.ArrayList;

import app.misc.CategoryList;
import app.misc.ListRowAdapter;

public class FAQ extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        getSupportActionBar().setTitle(R.string.faq);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Everything is built once in onCreate. No request is sent and nothing changes afterwards.
        ListView faqList = findViewById(R.id.lvFAQ);
        ArrayList<CategoryList> categoryLists = new ArrayList<>();
        // The first question has three answer lines, and every other question has exactly one.
        ArrayList<String> Q1_options = new ArrayList<>();
        Q1_options.add(getResources().getString(R.string.a11));
        Q1_options.add(getResources().getString(R.string.a12));
        Q1_options.add(getResources().getString(R.string.a13));
        CategoryList Q1 = new CategoryList(getResources().getString(R.string.q1), Q1_options);
        categoryLists.add(Q1);

        ArrayList<String> Q2_options = new ArrayList<>();
        Q2_options.add(getResources().getString(R.string.a2));
        CategoryList Q2 = new CategoryList(getResources().getString(R.string.q2), Q2_options);
        categoryLists.add(Q2);

        ArrayList<String> Q3_options = new ArrayList<>();
        Q3_options.add(getResources().getString(R.string.a3));
        CategoryList Q3 = new CategoryList(getResources().getString(R.string.q3), Q3_options);
        categoryLists.add(Q3);

        ArrayList<String> Q4_options = new ArrayList<>();
        Q4_options.add(getResources().getString(R.string.a4));
        CategoryList Q4 = new CategoryList(getResources().getString(R.string.q4), Q4_options);
        categoryLists.add(Q4);

        ArrayList<String> Q5_options = new ArrayList<>();
        // The fifth answer is a format string filled with the app name.
        Q5_options.add(getResources().getString(R.string.a5, getResources().getString(R.string.app_name)));
        CategoryList Q5 = new CategoryList(getResources().getString(R.string.q5), Q5_options);
        categoryLists.add(Q5);

        ArrayList<String> Q6_options = new ArrayList<>();
        Q6_options.add(getResources().getString(R.string.a6));
        CategoryList Q6 = new CategoryList(getResources().getString(R.string.q6), Q6_options);
        categoryLists.add(Q6);

        // categoryLists holds the entries in q1 to q6 order.
        ListRowAdapter adapter = new ListRowAdapter(FAQ.this, R.layout.list_item_help, categoryLists, 1);
        faqList.setAdapter(adapter);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
