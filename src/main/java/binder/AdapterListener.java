package binder;

import android.view.ViewGroup;

import recycler.BaseViewHolder;

/**
 * Binds one kind of row of a BinderAdapter: says which items it takes, makes the row holder and
 * fills it from an item (the item-binder role of a multi-view RecyclerView adapter).
 */
public abstract class AdapterListener {

    /** Whether this binder shows the given item. */
    public abstract boolean matchesItem(Object item);

    /** Makes a new row holder, not attached to the parent. */
    public abstract BaseViewHolder createViewHolder(ViewGroup parent);

    /** Fills the row holder from the item. */
    public abstract void bindViewHolder(BaseViewHolder holder, Object item);
}
