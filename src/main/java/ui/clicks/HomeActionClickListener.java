/*
 * A click listener fixed to one LookupItem and one HomeFragment1. On a click it passes both to the
 * static HomeFragment1.handleServiceClick.
 */
package ui.clicks;

import android.view.View;

import app.misc.LookupItem;

import com.fennotro.ui.HomeFragment1;

public final class HomeActionClickListener implements View.OnClickListener {
    public final LookupItem item;
    public final HomeFragment1 fragment;
    public final int action;

    public HomeActionClickListener(HomeFragment1 fragment, LookupItem item, int action) {
        this.action = action;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Case 0 and every other action value call the same handler with the same arguments, so
        // the action code does not change the outcome.
        switch (action) {
            case 0:
                HomeFragment1.handleServiceClick(fragment, item);
                break;
            default:
                HomeFragment1.handleServiceClick(fragment, item);
        }
    }
}
