/*
 * Serializable holder pairing a title with a raw item list, both stored as passed.
 */
package app.misc;

import java.io.Serializable;
import java.util.ArrayList;

public final class CategoryList implements Serializable {
    public final String title;
    public final ArrayList items;

    public CategoryList(String title, ArrayList items) {
        this.title = title;
        this.items = items;
    }
}
