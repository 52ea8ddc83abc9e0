package app.misc;

import java.io.Serializable;

/**
 * A commission package: its id, name and the customer type it is meant for. The package picker in
 * MemberRegistration shows it through toString().
 */
public final class PackageEntry implements Serializable {

    public String id;
    public String name;
    // Customer type code the package applies to; empty when the list does not say
    public String customerType;

    public PackageEntry(String id, String name, String customerType) {
        this.id = id;
        this.name = name;
        this.customerType = customerType;
    }

    public PackageEntry(String id, String name) {
        this.id = id;
        this.name = name;
        this.customerType = "";
    }

    public String getID() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
