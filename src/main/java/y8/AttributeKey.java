package y8;

/**
 * A key of Attributes (the role of gRPC's Attributes.Key). Keys match by identity: two keys with
 * the same name are different keys. The name is only for debugging.
 */
public final class AttributeKey {
    public final String name;

    public AttributeKey(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
