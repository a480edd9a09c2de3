/*
 * Keeps a BitSet's bits twice: in the inherited words and in a LongOpenHashSet of set indices.
 * Each overridden mutator changes both stores. valueOf builds an instance from packed words or
 * from another BitSet by setting its bits one at a time. Inherited readers such as nextSetBit,
 * stream and toLongArray keep working because the words stay in step with the hash set.
 */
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

  /**
   * Holds each set bit index widened to long, and must contain exactly the indices whose word bit
   * is set.
   */
  private final LongOpenHashSet indices;

  /**
   * nbits sizes both the BitSet words and the hash set's expected entry count.
   */
  public LongBitSet(int nbits) {
    super(nbits);
    this.indices = new LongOpenHashSet(nbits);
  }

  public LongBitSet() {
    this.indices = new LongOpenHashSet();
  }

  public static LongBitSet valueOf(long[] longs) {
    LongBitSet optimizedBitSet = new LongBitSet();
    for (int i = 0; i < longs.length * Long.SIZE; i++) {
      // Bit i is bit i % 64 of word i / 64, the same order BitSet.valueOf(long[]) uses; for
      // example {5L} sets bits 0 and 2.
      if ((longs[i / Long.SIZE] & (1L << (i % Long.SIZE))) != 0) {
        optimizedBitSet.set(i);
      }
    }
    return optimizedBitSet;
  }

  public static LongBitSet valueOf(BitSet bitSet) {
    LongBitSet optimizedBitSet = new LongBitSet();
    // Visits only the set bits through nextSetBit and stops when it returns -1.
    for (int i = bitSet.nextSetBit(0); i >= 0; i = bitSet.nextSetBit(i + 1)) {
      optimizedBitSet.set(i);
    }
    return optimizedBitSet;
  }

  @Override
  public void set(int index) {
    indices.add(index);
    super.set(index);
  }

  @Override
  public void clear(int index) {
    indices.remove(index);
    super.clear(index);
  }

  @Override
  public void set(int fromIndex, int toIndex) {
    super.set(fromIndex, toIndex);
    for (int i = fromIndex; i < toIndex; i++) {
      indices.add(i);
    }
  }

  @Override
  public void clear(int fromIndex, int toIndex) {
    super.clear(fromIndex, toIndex);
    // Uses the same half-open range as the word clear, so fromIndex is removed and toIndex stays.
    indices.removeIf((long i) -> i >= fromIndex && i < toIndex);
  }

  @Override
  public void clear() {
    super.clear();
    indices.clear();
  }

  @Override
  public void flip(int index) {
    super.flip(index);
    // remove returns false when the index was absent, and the index is then added instead. This
    // toggles it to match the flipped word bit.
    if (!indices.remove(index)) {
      indices.add(index);
    }
  }

  @Override
  public void flip(int fromIndex, int toIndex) {
    super.flip(fromIndex, toIndex);
    for (int i = fromIndex; i < toIndex; i++) {
      if (!indices.remove(i)) {
        indices.add(i);
      }
    }
  }

  @Override
  public boolean get(int index) {
    // Reads the hash set, so a negative index gives false instead of the IndexOutOfBoundsException
    // BitSet throws.
    return indices.contains(index);
  }

  @Override
  public int cardinality() {
    return indices.size();
  }

  @Override
  public void or(@NotNull BitSet other) {
    // Another LongBitSet's hash set is merged directly; any other BitSet's set bits are added.
    if (other instanceof LongBitSet lbs) {
      indices.addAll(lbs.indices);
    } else {
      other.stream().forEach(indices::add);
    }
    super.or(other);
  }

  @Override
  public void and(@NotNull BitSet other) {
    if (other instanceof LongBitSet lbs) {
      indices.retainAll(lbs.indices);
    } else {
      // Every index came from an int argument, so the narrowing cast gives back the original
      // index.
      indices.removeIf((long i) -> !other.get((int) i));
    }
    super.and(other);
  }

  @Override
  public void andNot(@NotNull BitSet other) {
    if (other instanceof LongBitSet lbs) {
      indices.removeAll(lbs.indices);
    } else {
      other.stream().forEach(indices::remove);
    }
    super.andNot(other);
  }

  @Override
  public void xor(@NotNull BitSet other) {
    // Each set bit of the other set goes through flip, which updates both stores, so super.xor is
    // not called. For example, {1, 2} xor {2, 3} flips 2 off and 3 on, giving {1, 3}.
    if (other instanceof LongBitSet lbs) {
      for (LongIterator iterator = lbs.indices.iterator(); iterator.hasNext();) {
        flip((int) iterator.nextLong());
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
