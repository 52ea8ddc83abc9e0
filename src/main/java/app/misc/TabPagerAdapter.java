package app.misc;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import pager.PagerAdapter;

import java.util.ArrayList;

/**
 * The fragments list is stored as passed, not copied.
 */
public final class TabPagerAdapter extends PagerAdapter {

    public final FragmentManager fragmentManager;
    public final int behavior;
    public final ArrayList fragments;
    public boolean committed;
    public androidx.fragment.app.a_2 transaction = null;
    public Fragment currentFragment = null;

    /**
     * One transaction is created lazily on the first destroy and reused for later ones.
     */
    @Override
    public void destroyItem(Fragment object) {
        if (this.transaction == null) {
            FragmentManager fm = this.fragmentManager;
            this.transaction = new androidx.fragment.app.a_2(fm);
        }

        this.transaction.h(object);
        // Clears the current fragment so a destroyed fragment is not kept as the current one.
        if (object.equals(this.currentFragment)) {
            this.currentFragment = null;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // -1 is View.NO_ID. A pager without an id is rejected before any update.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    public TabPagerAdapter(FragmentManager fragmentManager, int behavior, ArrayList fragments) {
        this.fragmentManager = fragmentManager;
        this.behavior = behavior;
        this.fragments = fragments;
    }
}
