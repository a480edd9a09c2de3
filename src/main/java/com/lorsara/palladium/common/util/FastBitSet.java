package com.lorsara.palladium.common.util;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps every set index in a hash set next to the inherited word storage; get and cardinality read
 * only the hash set.
 */
public final class FastBitSet extends BitSet {

    private final LongOpenHashSet bitSet;

    public FastBitSet(int nbits) {
        super(nbits);
        this.bitSet = new LongOpenHashSet(nbits);
    }

    public FastBitSet() {
        this.bitSet = new LongOpenHashSet();
    }

    public FastBitSet(long[] longs) {
        this();

        for(int i = 0; i < longs.length * 64; ++i) {
            // Bit i comes from word i / 64 at position i % 64; for example, i = 70 reads bit 6 of
            // longs[1].
            if ((longs[i / 64] & 1L << i % 64) != 0L) {
                this.set(i);
            }
        }
    }
    public FastBitSet(BitSet bitSet) {
        this();

        // nextSetBit returns -1 after the last set bit, which ends the loop.
        for(int i = bitSet.nextSetBit(0); i >= 0; i = bitSet.nextSetBit(i + 1)) {
            this.set(i);
        }
    }

    @Override
    public void set(int index) {
        // Both stores are updated on each set or clear, so get and the inherited BitSet methods
        // see the same bits.
        this.bitSet.add(index);
        super.set(index);
    }

    @Override
    public void clear(int index) {
        this.bitSet.remove(index);
        super.clear(index);
    }

    @Override
    public void set(int fromIndex, int toIndex) {
        super.set(fromIndex, toIndex);
        for (int i = fromIndex; i < toIndex; ++i) {
            this.bitSet.add(i);
        }
    }

    @Override
    public void clear(int fromIndex, int toIndex) {
        super.clear(fromIndex, toIndex);
        this.bitSet.removeIf((long i) -> i >= fromIndex && i < toIndex);
    }

    @Override
    public void clear() {
        super.clear();
        this.bitSet.clear();
    }

    @Override
    public void flip(int index) {
        super.flip(index);
        if (!this.bitSet.remove(index)) {
            this.bitSet.add(index);
        }
    }

    @Override
    public void flip(int fromIndex, int toIndex) {
        super.flip(fromIndex, toIndex);
        for (int i = fromIndex; i < toIndex; ++i) {
            if (!this.bitSet.remove(i)) {
                this.bitSet.add(i);
            }
        }
    }

    @Override
    public boolean get(int index) {
        return this.bitSet.contains(index);
    }

    @Override
    public int cardinality() {
        return this.bitSet.size();
    }

    @Override
    public void or(@NotNull BitSet other) {
        if(other instanceof FastBitSet lbs) {
            this.bitSet.addAll(lbs.bitSet);
        } else {
            other.stream().forEach(this.bitSet::add);
        }
        super.or(other);
    }

    @Override
    public void and(@NotNull BitSet other) {
        if(other instanceof FastBitSet lbs) {
            this.bitSet.retainAll(lbs.bitSet);
        } else {
            this.bitSet.removeIf((long i) -> !other.get((int) i));
        }
        super.and(other);
    }

    @Override
    public void andNot(@NotNull BitSet other) {
        if(other instanceof FastBitSet lbs) {
            this.bitSet.removeAll(lbs.bitSet);
        } else {
            other.stream().forEach(this.bitSet::remove);
        }
        super.andNot(other);
    }

    @Override
    public void xor(@NotNull BitSet other) {
        if(other instanceof FastBitSet lbs) {
            for (long element : lbs.bitSet) {
                if (this.bitSet.contains(element)) {
                    this.bitSet.remove(element);
                    // The super calls change only the word storage, because the hash set was
                    // already updated on the line above.
                    super.clear((int) element);
                } else {
                    this.bitSet.add(element);
                    super.set((int) element);
                }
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
