/*
 * Attaches a LoadMoreController to an EmptyRecyclerView and keeps the owning activity and an
 * integer viewType next to it; the shown code only stores them.
 */
package app.recharge;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.views.EmptyRecyclerView;

import paging.LoadMoreController;

public final class ViewTypeHolder extends LoadMoreController {
    public final int viewType;
    public final AppCompatActivity activity;

    public ViewTypeHolder(AppCompatActivity appCompatActivity, EmptyRecyclerView emptyRecyclerView, int i) {
        super(emptyRecyclerView);
        this.viewType = i;
        this.activity = appCompatActivity;
    }
}
