package app.recharge;

import java.io.Serializable;

/**
 * A set-top box offer as the set-top box picker lists it.
 */
public final class OfferItem implements Serializable {

    public String id;
    public String name;
    public String description;

    public OfferItem(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }
}
