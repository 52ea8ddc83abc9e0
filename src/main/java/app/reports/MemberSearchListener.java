package app.reports;

import android.widget.Filterable;
import android.widget.SearchView;

/**
 * The search box over a member list: each change of the query filters the list's adapter by it.
 * kind names the screen (0 MemberReport, 1 MemberTransactionHistory, 2 FundTransfer); the
 * adapter's own filter decides what matches.
 */
public final class MemberSearchListener implements SearchView.OnQueryTextListener {

    public final Filterable adapter;
    public final int kind;

    public MemberSearchListener(Filterable adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.getFilter().filter(query);
        // Not consumed, so the search view still closes the keyboard.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        adapter.getFilter().filter(newText);
        return true;
    }
}
