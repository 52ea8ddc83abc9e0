/*
 * Holds a non-empty, unmodifiable copy of a socket address list together with an Attributes set.
 * Two groups are equal only when their addresses match in order and their attributes are equal.
 * The hash is computed once from the address list alone, so groups that differ only in attributes
 * share a hash.
 */
package y8;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.common.base.Preconditions;

public final class AddressGroup {
    public static final AttributeKey AUTHORITY_OVERRIDE = new AttributeKey("io.grpc.EquivalentAddressGroup.ATTR_AUTHORITY_OVERRIDE");
    public final List addresses;
    public final Attributes attributes;
    public final int hash;

    public AddressGroup(SocketAddress socketAddress) {
        this(Collections.singletonList(socketAddress), Attributes.EMPTY);
    }

    public AddressGroup(List list, Attributes attributes) {
        Preconditions.checkArgument(!list.isEmpty(), "addrs is empty");
        // The list is copied before being wrapped, so later changes to the caller's list do not
        // reach this group.
        this.addresses = Collections.unmodifiableList(new ArrayList(list));
        Preconditions.checkNotNull(attributes, "attrs");
        this.attributes = attributes;
        // Computing the hash once is enough because the copied list can never change.
        this.hash = this.addresses.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AddressGroup)) {
            return false;
        }
        AddressGroup addressGroup = (AddressGroup) obj;
        List list = this.addresses;
        if (list.size() != addressGroup.addresses.size()) {
            return false;
        }
        // Order matters here: [a, b] does not equal [b, a].
        for (int i = 0; i < list.size(); i++) {
            if (!((SocketAddress) list.get(i)).equals(addressGroup.addresses.get(i))) {
                return false;
            }
        }
        if (this.attributes.equals(addressGroup.attributes)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return "[" + this.addresses + "/" + this.attributes + "]";
    }
}
