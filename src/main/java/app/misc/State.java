package app.misc;

import java.io.Serializable;

/**
 * A state of India as the state picker lists it.
 */
public final class State implements Serializable {

    public String id;
    public String name;

    public State(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
