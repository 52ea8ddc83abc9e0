package y8;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Immutable attributes keyed by AttributeKey identity (the role of gRPC's Attributes). Changes go
 * through an AttributesBuilder, which makes a new Attributes around a new map.
 */
public final class Attributes {
    public static final Attributes EMPTY = new Attributes(new IdentityHashMap());
    public final IdentityHashMap data;

    public Attributes(IdentityHashMap data) {
        this.data = data;
    }

    // Equal when both hold the same keys with equal values.
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Attributes)) {
            return false;
        }
        IdentityHashMap other = ((Attributes) obj).data;
        if (this.data.size() != other.size()) {
            return false;
        }
        for (Object o : this.data.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (!other.containsKey(entry.getKey()) || !Objects.equals(entry.getValue(), other.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = 0;
        for (Object o : this.data.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            hash += System.identityHashCode(entry.getKey()) ^ Objects.hashCode(entry.getValue());
        }
        return hash;
    }

    @Override
    public final String toString() {
        return this.data.toString();
    }
}
