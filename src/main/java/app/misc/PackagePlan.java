package app.misc;

import java.io.Serializable;

/**
 * A DTH package on offer: name, description, price and the key sent to the server.
 */
public final class PackagePlan implements Serializable {

    public String name;
    public String description;
    public String amount;
    public String key;

    public PackagePlan(String name, String description, String amount, String key) {
        this.name = name;
        this.description = description;
        this.amount = amount;
        this.key = key;
    }
}
