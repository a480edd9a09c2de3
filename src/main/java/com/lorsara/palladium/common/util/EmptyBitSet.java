/*
 * A BitSet that always reports no bits set: get returns false, size and cardinality return zero,
 * and the overridden set, flip, and, andNot, or, xor and clear calls change nothing. INSTANCE
 * hands out one shared instance, and equality and hashing match those of any other empty BitSet.
 */
package com.lorsara.palladium.common.util;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;

public class EmptyBitSet extends BitSet {

    /**
     * Suppliers.memoize builds the instance on the first get and returns that same object
     * afterwards; readResolve relies on this.
     */
    public static final Supplier<EmptyBitSet> INSTANCE = Suppliers.memoize(EmptyBitSet::new);

    private static final long serialVersionUID = 8842843931221139166L;

    @Override
    @Deprecated
    public final boolean get(int index) {
        // Returns false even for a negative index, where BitSet's get would throw.
        return false;
    }

    @Override
    @Deprecated
    public final void set(int bitIndex) {}

    @Override
    @Deprecated
    public final void set(int fromIndex, int toIndex) {}

    @Override
    @Deprecated
    public final void flip(int bitIndex) {}

    @Override
    @Deprecated
    public final void flip(int fromIndex, int toIndex) {}

    @Override
    @Deprecated
    public final void and(@NotNull BitSet set) {}

    @Override
    @Deprecated
    public final void andNot(@NotNull BitSet set) {}

    @Override
    @Deprecated
    public final void or(@NotNull BitSet set) {}

    @Override
    @Deprecated
    public final void xor(@NotNull BitSet set) {}

    @Override
    public int size() {
        return 0;
    }

    @Override
    public int cardinality() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {}

    @Override
    public boolean equals(Object o) {
        // True for a plain BitSet with no bits set as well as for an instance of this class.
        return o instanceof BitSet bs && bs.isEmpty();
    }

    @Override
    public int hashCode() {
        // An empty BitSet's hash, as equals matches any empty BitSet.
        return 1234;
    }

    // Keeps the shared instance when deserialized
    private Object readResolve() {
        return INSTANCE.get();
    }
}
