/*
 * Shows an optional empty view in place of the list. When the adapter reports zero items the empty
 * view is visible and the list is gone, otherwise the reverse. setAdapter moves the shared
 * observer from the old adapter to the new one. Both setters refresh the state, because nothing
 * changes until both the empty view and the adapter are set.
 */
package com.fennotro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.recharge.RecyclerRefreshObserver;

public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;

    public final RecyclerRefreshObserver observer = new RecyclerRefreshObserver(this, 2);

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateEmptyState() {
        if (emptyView != null && getAdapter() != null) {
            boolean showEmptyView = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
            setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first keeps a replaced adapter from notifying this view. It also lets
            // the same adapter be set again, since Observable rejects an observer registered
            // twice.
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }
}
