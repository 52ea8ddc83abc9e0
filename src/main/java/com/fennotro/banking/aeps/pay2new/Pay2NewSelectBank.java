/*
 * An activity that shows a searchable list of banks passed in by the screen that launched it.
 * onCreate sets up the action bar with an up arrow and finds the search box, list and empty-state
 * view. When the launching intent carries a "BankList" extra, onCreate binds that list through
 * populateBankList and reads an optional flag. Typed search text goes to a SearchQueryListener
 * that receives this activity.
 */
package com.fennotro.banking.aeps.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;

import java.util.ArrayList;

import app.listeners2.MultiTypeListAdapter;

import app.banking.listeners.SearchQueryListener;

public class Pay2NewSelectBank extends AppCompatActivity {public SearchView searchView;
    public ListView bankListView;
    /**
     * Starts as an empty list and is replaced by the intent's list when a "BankList" extra is
     * present.
     */
    public ArrayList bankList;
    public RelativeLayout emptyView;
    /**
     * Stays false unless the intent carries both the "BankList" and "isFingpayAEPS" extras.
     */
    public Boolean isFingpayAeps = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_select_bank);

        bankList = new ArrayList<>();

        getSupportActionBar().setTitle(R.string.select_bank);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.txtSearch);
        bankListView = findViewById(R.id.lvBank);
        emptyView = findViewById(R.id.empty_view);

        // Tapping anywhere on the search view expands it, so the user can type straight away.
        searchView.setOnClickListener(v -> searchView.onActionViewExpanded());

        Intent intent = getIntent();

        if (intent.hasExtra("BankList")) {
            bankList = (ArrayList) intent.getSerializableExtra("BankList");
            populateBankList(bankList);

            // The flag is read only inside the BankList branch, so without a bank list it keeps
            // its false default.
            if (intent.hasExtra("isFingpayAEPS")) {
                isFingpayAeps = intent.getBooleanExtra("isFingpayAEPS", false);
            }
        }

        searchView.setOnQueryTextListener(new SearchQueryListener(this, 1));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow in the action bar acts the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void populateBankList(ArrayList bankList) {
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, this, R.layout.circle_view, bankList, 3);
        bankListView.setAdapter(adapter);
        // When the list has no items, the list view shows emptyView in its place.
        bankListView.setEmptyView(emptyView);
    }

}
