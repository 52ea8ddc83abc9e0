package app.misc;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Very small type representing a named list of items.
 */
public final class NamedList implements Serializable {

    /**
     * The name of the list.
     */
    public final String name;

    /**
     * List of items.
     */
    public final ArrayList entries;

    /**
     * The list is stored as passed, not copied.
     */
    public NamedList(String name, ArrayList entries) {
        this.name = name;
        this.entries = entries;
    }
}
