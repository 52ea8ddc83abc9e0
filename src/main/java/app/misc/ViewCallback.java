package app.misc;

/**
 * A paged list screen: asked for the next page when the list is scrolled to its end.
 */
public interface ViewCallback {

    void loadMore();
}
