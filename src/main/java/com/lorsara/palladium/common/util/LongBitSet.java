package com.lorsara.palladium.common.util;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.BitSet;

import net.minecraft.class_6328;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks set indices in a hash set as well as in the inherited BitSet words. get and cardinality
 * read only the hash set, so any mutator must update both stores.
 */
@class_6328
public final class LongBitSet extends BitSet {

  private final LongOpenHashSet bitSet;

  public LongBitSet(int nbits) {
    super(nbits);
    // nbits is also used as the hash set's expected element count.
    this.bitSet = new LongOpenHashSet(nbits);
  }

  public LongBitSet() {
    this.bitSet = new LongOpenHashSet();
  }

  public static LongBitSet valueOf(long[] longs) {
    LongBitSet optimizedBitSet = new LongBitSet();
    // Tests every bit of every word. Word i / 64 holds bit i % 64, so i = 70 checks bit 6 of
    // longs[1].
    for (int i = 0; i < longs.length * 64; i++) {
      if ((longs[i / 64] & (1L << (i % 64))) != 0) {
        optimizedBitSet.set(i);
      }
    }
    return optimizedBitSet;
  }

  public static LongBitSet valueOf(BitSet bitSet) {
    LongBitSet optimizedBitSet = new LongBitSet();
    // Walks only the set bits; nextSetBit returns -1 after the last one, which ends the loop.
    for (int i = bitSet.nextSetBit(0); i >= 0; i = bitSet.nextSetBit(i + 1)) {
      optimizedBitSet.set(i);
    }
    return optimizedBitSet;
  }

  @Override
  public void set(int index) {
    bitSet.add((long) index);
    super.set(index);
  }

  @Override
  public void clear(int index) {
    bitSet.remove((long) index);
    super.clear(index);
  }

  @Override
  public void set(int fromIndex, int toIndex) {
    super.set(fromIndex, toIndex);
    for (int i = fromIndex; i < toIndex; i++) {
      bitSet.add((long) i);
    }
  }

  @Override
  public void clear(int fromIndex, int toIndex) {
    super.clear(fromIndex, toIndex);
    bitSet.removeIf((long i) -> i >= fromIndex && i < toIndex);
  }

  @Override
  public void clear() {
    super.clear();
    bitSet.clear();
  }

  @Override
  public void flip(int index) {
    super.flip(index);
    if (!bitSet.remove((long) index)) {
      bitSet.add((long) index);
    }
  }

  @Override
  public void flip(int fromIndex, int toIndex) {
    super.flip(fromIndex, toIndex);
    for (int i = fromIndex; i < toIndex; i++) {
      if (!bitSet.remove((long) i)) {
        bitSet.add((long) i);
      }
    }
  }

  @Override
  public boolean get(int index) {
    return bitSet.contains((long) index);
  }

  @Override
  public int cardinality() {
    return bitSet.size();
  }

  @Override
  public void or(@NotNull BitSet other) {
    // Another LongBitSet's hash set is merged directly; any other BitSet's set bits are added.
    if (other instanceof LongBitSet lbs) {
      bitSet.addAll(lbs.bitSet);
    } else {
      other.stream().forEach(bitSet::add);
    }
    super.or(other);
  }

  @Override
  public void and(@NotNull BitSet other) {
    if (other instanceof LongBitSet lbs) {
      bitSet.retainAll(lbs.bitSet);
    } else {
      bitSet.removeIf((long i) -> !other.get((int) i));
    }
    super.and(other);
  }

  @Override
  public void andNot(@NotNull BitSet other) {
    if (other instanceof LongBitSet lbs) {
      bitSet.removeAll(lbs.bitSet);
    } else {
      other.stream().forEach(bitSet::remove);
    }
    super.andNot(other);
  }

  @Override
  public void xor(@NotNull BitSet other) {
    if (other instanceof LongBitSet lbs) {
      // Flips each of the other set's indices in both stores. The int cast holds because indices
      // only enter through int-indexed calls.
      for (LongIterator iterator = lbs.bitSet.iterator(); iterator.hasNext();) {
        long element = iterator.next();
        if (bitSet.contains(element)) {
          bitSet.remove(element);
          super.clear((int) element);
        } else {
          bitSet.add(element);
          super.set((int) element);
        }
      }
    } else {
      other.stream().forEach(this::flip);
    }
  }

  @Override
  public long[] toLongArray() {
    // The packed 64-bit words, as BitSet gives them, so valueOf(long[]) reads them back.
    return super.toLongArray();
  }
}
