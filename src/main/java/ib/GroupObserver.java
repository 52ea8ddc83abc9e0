package ib;

import hb.ItemGroup;

/**
 * Told when rows of an item group change, so the adapter showing the group refreshes them
 * (a Groupie-style group data observer). Positions are adapter positions.
 */
public interface GroupObserver {

    void onItemRangeChanged(ItemGroup group, int position);

    void onItemRangeInserted(ItemGroup group, int position, int count);

    void onItemRangeRemoved(ItemGroup group, int position, int count);
}
