/*
 * Builds a new Attributes from a base one. set() collects entries in an identity-keyed overrides
 * map, and remove() drops a key from both the base and the overrides. build() fills the overrides
 * with base entries not already set and wraps them in a new Attributes. If nothing was set,
 * build() returns the base itself.
 */
package y8;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public final class AttributesBuilder {
    public Attributes attributes;
    public IdentityHashMap overrides;

    public AttributesBuilder(Attributes attributes) {
        this.attributes = attributes;
    }

    public final Attributes build() {
        if (this.overrides != null) {
            // Keys are matched by identity, so two distinct AttributeKey objects with the same
            // name stay separate entries.
            for (Map.Entry entry : (Set<Map.Entry>) this.attributes.data.entrySet()) {
                if (!this.overrides.containsKey(entry.getKey())) {
                    this.overrides.put((AttributeKey) entry.getKey(), entry.getValue());
                }
            }
            this.attributes = new Attributes(this.overrides);
            // Cleared so that a later set() creates a fresh map instead of writing into the one
            // just passed to the built Attributes.
            this.overrides = null;
        }
        return this.attributes;
    }

    public final void remove(AttributeKey attributeKey) {
        if (this.attributes.data.containsKey(attributeKey)) {
            IdentityHashMap identityHashMap = new IdentityHashMap(this.attributes.data);
            identityHashMap.remove(attributeKey);
            this.attributes = new Attributes(identityHashMap);
        }
        IdentityHashMap identityHashMap2 = this.overrides;
        if (identityHashMap2 != null) {
            identityHashMap2.remove(attributeKey);
        }
    }

    public final void set(AttributeKey attributeKey, Object obj) {
        if (this.overrides == null) {
            this.overrides = new IdentityHashMap(1);
        }
        this.overrides.put(attributeKey, obj);
    }
}
