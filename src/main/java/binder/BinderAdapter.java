package binder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseViewHolder;

/**
 * A RecyclerView adapter whose rows are bound by AdapterListeners: each item is shown by the
 * first binder that matches it (its index is the view type).
 */
public final class BinderAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public final List<AdapterListener> binders = new ArrayList<>();
    public final List<Object> items = new ArrayList<>();

    public void addBinder(AdapterListener binder) {
        binders.add(binder);
    }

    /** Replaces the listed items and redraws the list. */
    public void setItems(List<?> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).matchesItem(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No binder for " + item.getClass().getName());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binders.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        binders.get(holder.getItemViewType()).bindViewHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
