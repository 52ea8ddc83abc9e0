/*
 * Routes a click on a custom menu item view back to the home screen's onOptionsItemSelected, so
 * the item acts as if it had been picked from the options menu. Every kind does the same.
 */
package app.listeners2;

import android.view.MenuItem;
import android.view.View;

import com.fennotro.HomeActivity;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final MenuItem menuItem;
    public final int kind;

    public HomeMenuClickListener(HomeActivity activity, MenuItem menuItem, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.onOptionsItemSelected(menuItem);
                break;

            case 1:
                activity.onOptionsItemSelected(menuItem);
                break;

            default:
                activity.onOptionsItemSelected(menuItem);
        }
    }
}
