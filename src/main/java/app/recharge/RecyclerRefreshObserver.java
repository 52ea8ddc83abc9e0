/*
 * Observes a RecyclerView adapter for one of three screens, with type choosing both the target and
 * the reaction. Types 0 (DTHWrongRechargeList) and 1 (QRCollectionReport) invalidate their list's
 * item decorations on every kind of change, so decorations are laid out again for the new rows.
 * Any other type treats the target as an EmptyRecyclerView and refreshes its empty state only on
 * full changes, inserts and removals. The target is stored as KeyEvent.Callback and cast per type,
 * so a mismatched type and target fail with a ClassCastException.
 */
package app.recharge;

import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.home.DTHWrongRechargeList;
import com.fennotro.reports.QRCollectionReport;
import com.fennotro.views.EmptyRecyclerView;

public final class RecyclerRefreshObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Read in every callback to pick the cast; it must match the object given as target.
     */
    public final int type;
    public final KeyEvent.Callback target;

    public RecyclerRefreshObserver(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    /**
     * A full data change can alter the item count, so the default type refreshes its empty state
     * as well.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onChanged() {
        int i = this.type;
        KeyEvent.Callback target = this.target;
        switch (i) {
            case 0:
                ((DTHWrongRechargeList) target).recordList.invalidateItemDecorations();
                return;
            case 1:
                ((QRCollectionReport) target).reportView.invalidateItemDecorations();
                return;
            default:
                ((EmptyRecyclerView) target).updateEmptyState();
                return;
        }
    }

    /**
     * A range change keeps the item count, so the default type has nothing to update.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeChanged(int i, int i2) {
        int i3 = this.type;
        KeyEvent.Callback target = this.target;
        switch (i3) {
            case 0:
                ((DTHWrongRechargeList) target).recordList.invalidateItemDecorations();
                return;
            case 1:
                ((QRCollectionReport) target).reportView.invalidateItemDecorations();
                return;
            default:
                return;
        }
    }

    /**
     * Inserts can turn an empty list into a non-empty one, so the default type refreshes its empty
     * state here too.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeInserted(int i, int i2) {
        int i3 = this.type;
        KeyEvent.Callback target = this.target;
        switch (i3) {
            case 0:
                ((DTHWrongRechargeList) target).recordList.invalidateItemDecorations();
                return;
            case 1:
                ((QRCollectionReport) target).reportView.invalidateItemDecorations();
                return;
            default:
                ((EmptyRecyclerView) target).updateEmptyState();
                return;
        }
    }

    /**
     * A move only reorders rows without changing the count, so only the decoration types react.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeMoved(int i, int i2, int i3) {
        int i4 = this.type;
        KeyEvent.Callback target = this.target;
        switch (i4) {
            case 0:
                ((DTHWrongRechargeList) target).recordList.invalidateItemDecorations();
                return;
            case 1:
                ((QRCollectionReport) target).reportView.invalidateItemDecorations();
                return;
            default:
                return;
        }
    }

    /**
     * Removals can leave the list empty, so the default type refreshes its empty state.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeRemoved(int i, int i2) {
        int i3 = this.type;
        KeyEvent.Callback target = this.target;
        switch (i3) {
            case 0:
                ((DTHWrongRechargeList) target).recordList.invalidateItemDecorations();
                return;
            case 1:
                ((QRCollectionReport) target).reportView.invalidateItemDecorations();
                return;
            default:
                ((EmptyRecyclerView) target).updateEmptyState();
                return;
        }
    }

    /**
     * The payload variant first delegates to the two-argument version. For types 0 and 1,
     * decorations are therefore invalidated there and again here, while the default type still
     * does nothing.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeChanged(int i, int i2, Object obj) {
        int i3 = this.type;
        KeyEvent.Callback target = this.target;
        switch (i3) {
            case 0:
                onItemRangeChanged(i, i2);
                ((DTHWrongRechargeList) target).recordList.invalidateItemDecorations();
                return;
            case 1:
                onItemRangeChanged(i, i2);
                ((QRCollectionReport) target).reportView.invalidateItemDecorations();
                return;
            default:
                onItemRangeChanged(i, i2);
                return;
        }
    }
}
