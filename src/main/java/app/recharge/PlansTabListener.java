/*
 * Keeps the plans screen's ViewPager in step with its tabs: selecting a tab moves the pager to the
 * page with the same index, so tab order must match page order. Reselecting or leaving a tab does
 * nothing.
 */
package app.recharge;

import com.google.android.material.tabs.TabLayout;
import com.fennotro.home.MobilePlansActivity;

public final class PlansTabListener implements TabLayout.OnTabSelectedListener {
    public final MobilePlansActivity activity;

    public PlansTabListener(MobilePlansActivity mobilePlansActivity) {
        this.activity = mobilePlansActivity;
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab tab) {
        // Tab position is used directly as the page index, e.g. the third tab (position 2) shows
        // page 2.
        this.activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
