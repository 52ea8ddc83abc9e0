package app.misc;

import java.util.ArrayList;

/**
 * Receives one page of rows of a paged list (y_2 kind 6): the rows are appended to the list.
 */
public interface ListCallback {

    void showData(ArrayList items);
}
