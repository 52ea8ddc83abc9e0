package app.misc;

import java.io.Serializable;

/**
 * A telecom circle as the circle picker lists it.
 */
public final class Circle implements Serializable {

    public String id;
    public String name;

    public Circle(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
