package paging;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Load-more helper of a paged RecyclerView list (the infinite-loading helper of a multi-view
 * adapter library, not served): it is bound to the list it pages.
 */
public abstract class LoadMoreController {
    public final RecyclerView recyclerView;

    public LoadMoreController(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
