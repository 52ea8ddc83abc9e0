package app.reflect;

import b2.f_2;

import java.lang.reflect.Type;
import java.util.Objects;

public final class TypeToken {

    public final Class rawType;
    public final Type type;
    public final int hash;

    public TypeToken(Type type) {
        Objects.requireNonNull(type);
        this.type = f_2.d(type);
        this.rawType = f_2.o(this.type);
        // The hash is computed once and cached. equals compares the stored types through f_2.j, so
        // the two must agree for equal tokens.
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof TypeToken && f_2.j(type, ((TypeToken) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return f_2.H(type);
    }
}
