/*
 * Routes a click on the home screen by the action code fixed at construction. Code 0 sends a
 * request through a y_2 built with the fragment. Codes 1 to 3 open report activities. Any other
 * code opens the news list with the fragment's notifications.
 */
package ui.clicks;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.y_2;

import app.misc.ApiUrls;

import com.fennotro.NewsList;
import com.fennotro.reports.TransactionHistory;
import com.fennotro.reports.TransactionReport;
import com.fennotro.reports.WalletSummary;
import com.fennotro.ui.HomeFragment1;

import java.util.HashMap;

public final class HomeClickListener implements View.OnClickListener {
    public final HomeFragment1 fragment;
    public final int action;

    public HomeClickListener(HomeFragment1 fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Assigned only by cases 1 onward; case 0 never uses it.
        Intent intent;
        switch (action) {
            case 0:
                // Builds a y_2 from the fragment's context and activity, the home request URL, an
                // empty parameter map, the fragment itself, true and 8, then calls e() on it.
                new y_2(fragment.requireContext(), fragment.requireActivity(), ApiUrls.homeRequestUrl, new HashMap<>(), fragment, true, 8).e();
                break;
            case 1:
                intent = new Intent(fragment.requireContext(), TransactionHistory.class);
                fragment.startActivity(intent);
                break;
            case 2:
                intent = new Intent(fragment.requireContext(), TransactionReport.class);
                fragment.startActivity(intent);
                break;
            case 3:
                intent = new Intent(fragment.requireContext(), WalletSummary.class);
                fragment.startActivity(intent);
                break;
            // Any action outside 0 to 3, for example 4 or -1, lands here and passes
            // fragment.notifications under the "NewsList" extra key.
            default:
                intent = new Intent(fragment.requireContext(), NewsList.class);
                intent.putExtra("NewsList", fragment.notifications);
                fragment.startActivity(intent);
                break;
        }
    }
}
