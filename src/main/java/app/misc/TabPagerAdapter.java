package app.misc;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import android.os.Bundle;

import app.recharge.MobilePlansFragment;

import java.util.ArrayList;

/**
 * One page per plan category: fragments holds the NamedList of each tab, stored as passed, not
 * copied. Adding, detaching and reattaching the page fragments is FragmentPagerAdapter's work.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {

    public final FragmentManager fragmentManager;
    public final int tabCount;
    public final ArrayList fragments;

    @Override
    public int getCount() {
        return this.tabCount;
    }

    // The page of one category: MobilePlansFragment lists the category's plans.
    @Override
    public Fragment getItem(int position) {
        NamedList category = (NamedList) this.fragments.get(position);
        Bundle arguments = new Bundle();
        arguments.putSerializable("plansList", category.entries);
        MobilePlansFragment fragment = new MobilePlansFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // -1 is View.NO_ID. A pager without an id is rejected before any update.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    public TabPagerAdapter(FragmentManager fragmentManager, int tabCount, ArrayList fragments) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fragmentManager;
        this.tabCount = tabCount;
        this.fragments = fragments;
    }
}
