package app.misc;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages a list: once the list has been scrolled down to its last row, it asks the screen for the
 * next page (ViewCallback.loadMore), one page at a time. The screen clears loading when a page
 * has arrived and sets allLoaded when nothing more is to come (an empty page, or no rows at all).
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final ViewCallback screen;
    // A page has been asked for and has not arrived yet
    public boolean loading;
    // The last page has arrived: the list is not paged further
    public boolean allLoaded;

    public LoadMoreScrollListener(ViewCallback screen) {
        this.screen = screen;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (loading || allLoaded || dy <= 0 || recyclerView.getAdapter() == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (last >= recyclerView.getAdapter().getItemCount() - 1) {
            loading = true;
            screen.loadMore();
        }
    }
}
