/*
 * A BitSet that keeps every set bit's index in a hash set of longs as well as in its word array,
 * so get and cardinality answer from the hash set. Each overridden mutator updates both copies,
 * and get reads only the hash set, so the two must stay in agreement. Bulk operations use the
 * other set's hash set directly when it is also this type, and otherwise stream its set bits.
 */
package com.lorsara.palladium.common.util;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;

public final class FastBitSet extends BitSet {

    /**
     * Holds each set index; get and cardinality are only correct while it matches the inherited
     * bits exactly.
     */
    private final LongOpenHashSet indices;

    /**
     * nbits sizes both the bit array and the hash set's expected capacity.
     */
    public FastBitSet(int nbits) {
        super(nbits);
        this.indices = new LongOpenHashSet(nbits);
    }

    public FastBitSet() {
        this.indices = new LongOpenHashSet();
    }

    /**
     * Bit i comes from word i / 64 at position i % 64, so longs = {5L} sets indices 0 and 2.
     */
    public FastBitSet(long[] longs) {
        this();

        for(int i = 0; i < longs.length * Long.SIZE; ++i) {
            if ((longs[i / Long.SIZE] & 1L << i % Long.SIZE) != 0L) {
                this.set(i);
            }
        }
    }
    public FastBitSet(BitSet bitSet) {
        this();

        for(int i = bitSet.nextSetBit(0); i >= 0; i = bitSet.nextSetBit(i + 1)) {
            this.set(i);
        }
    }

    @Override
    public void set(int index) {
        this.indices.add(index);
        super.set(index);
    }

    @Override
    public void clear(int index) {
        this.indices.remove(index);
        super.clear(index);
    }

    @Override
    public void set(int fromIndex, int toIndex) {
        super.set(fromIndex, toIndex);
        for (int i = fromIndex; i < toIndex; ++i) {
            this.indices.add(i);
        }
    }

    @Override
    public void clear(int fromIndex, int toIndex) {
        super.clear(fromIndex, toIndex);
        // removeIf scans the whole hash set rather than the range, so its cost grows with the
        // number of set bits.
        this.indices.removeIf((long i) -> i >= fromIndex && i < toIndex);
    }

    @Override
    public void clear() {
        super.clear();
        this.indices.clear();
    }

    @Override
    public void flip(int index) {
        super.flip(index);
        // remove returns false when the index was absent, meaning the flip just turned the bit on,
        // so it is added.
        if (!this.indices.remove(index)) {
            this.indices.add(index);
        }
    }

    @Override
    public void flip(int fromIndex, int toIndex) {
        super.flip(fromIndex, toIndex);
        for (int i = fromIndex; i < toIndex; ++i) {
            if (!this.indices.remove(i)) {
                this.indices.add(i);
            }
        }
    }

    @Override
    public boolean get(int index) {
        return this.indices.contains(index);
    }

    @Override
    public int cardinality() {
        return this.indices.size();
    }

    @Override
    public void or(@NotNull BitSet other) {
        if(other instanceof FastBitSet fbs) {
            this.indices.addAll(fbs.indices);
        } else {
            // stream yields int indices, which widen to long for the hash set.
            other.stream().forEach(this.indices::add);
        }
        super.or(other);
    }

    @Override
    public void and(@NotNull BitSet other) {
        if(other instanceof FastBitSet fbs) {
            this.indices.retainAll(fbs.indices);
        } else {
            // Keeps only the indices that the other set reports as set, checking each one through
            // its get.
            this.indices.removeIf((long i) -> !other.get((int) i));
        }
        super.and(other);
    }

    @Override
    public void andNot(@NotNull BitSet other) {
        if(other instanceof FastBitSet fbs) {
            this.indices.removeAll(fbs.indices);
        } else {
            other.stream().forEach(this.indices::remove);
        }
        super.andNot(other);
    }

    @Override
    public void xor(@NotNull BitSet other) {
        if(other instanceof FastBitSet fbs) {
            // xor runs through flip, which already updates both the bits and the hash set, so
            // super.xor is not called.
            for (long element : fbs.indices) {
                this.flip((int) element);
            }
        } else {
            other.stream().forEach(this::flip);
        }
    }

    @Override
    public long[] toLongArray() {
        return super.toLongArray();
    }
}
