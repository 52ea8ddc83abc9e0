/*
 * Pairs an operator lookup item with its list of detail entries, which the edit flow reads as
 * PackageDetail objects.
 */
package app.listeners;

import java.util.ArrayList;

import app.misc.LookupItem;

public final class PackageGroup {
    public final LookupItem operator;
    /**
     * Not final, so the list can be replaced after construction.
     */
    public ArrayList details;

    public PackageGroup(LookupItem operator, ArrayList details) {
        this.operator = operator;
        this.details = details;
    }
}
