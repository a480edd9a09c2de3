/*
 * Runs one shared script of BitSet operations against LongBitSet and FastBitSet, comparing the
 * results with java.util.BitSet. Also checks that FastBitSet exports and imports its words.
 * EmptyBitSet must ignore writes and deserialize as the same instance. ImmutableHashMap must be a
 * detached copy whose every write path throws.
 */
package com.lorsara.palladium.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

class BitSetsAndMapsTest {

    /**
     * Builds a set of the given kind with exactly the listed bits. The supplier lets one helper
     * serve all three implementations.
     */
    private static BitSet of(Supplier<BitSet> kind, int... bits) {
        BitSet set = kind.get();
        for (int bit : bits) {
            set.set(bit);
        }
        return set;
    }

    private static void checkSetOperations(Supplier<BitSet> kind) {
        // Bits 64 and 200 sit past the first 64-bit word, so storage across several words is
        // exercised. Clearing 64 leaves 3 and 200, a cardinality of 2.
        BitSet set = of(kind, 3, 64, 200);
        set.clear(64);
        assertTrue(set.get(3) && set.get(200) && !set.get(64));
        assertEquals(2, set.cardinality());

        BitSet or = of(kind, 1, 3);
        or.or(of(kind, 3, 5));
        // Comparing with a plain BitSet through equals requires the subclass to equal a
        // java.util.BitSet holding the same bits.
        assertEquals(of(BitSet::new, 1, 3, 5), or);
        assertEquals(3, or.cardinality());
        // Starting from {1,3} with {3,5}: and keeps {3}, andNot keeps {1}, and xor keeps {1,5}.
        BitSet and = of(kind, 1, 3);
        and.and(of(kind, 3, 5));
        assertTrue(and.get(3) && !and.get(1) && and.cardinality() == 1);
        BitSet andNot = of(kind, 1, 3);
        andNot.andNot(of(kind, 3, 5));
        assertTrue(andNot.get(1) && !andNot.get(3) && andNot.cardinality() == 1);
        BitSet xor = of(kind, 1, 3);
        xor.xor(of(kind, 3, 5));
        assertTrue(xor.get(1) && xor.get(5) && !xor.get(3) && xor.cardinality() == 2);
        assertEquals(of(BitSet::new, 1, 5), xor);

        // The operands here are plain BitSets. {1,3} or {5} gives {1,3,5}, xor {1,7} gives
        // {3,5,7}, andNot {3} gives {5,7}, and and {5} gives {5}.
        BitSet mixed = of(kind, 1, 3);
        mixed.or(of(BitSet::new, 5));
        mixed.xor(of(BitSet::new, 1, 7));
        mixed.andNot(of(BitSet::new, 3));
        assertTrue(mixed.get(5) && mixed.get(7) && mixed.cardinality() == 2);
        mixed.and(of(BitSet::new, 5));
        assertTrue(!mixed.get(7) && mixed.cardinality() == 1);

        // Range ends are exclusive. From {1,2,3}, clear(2,4) leaves {1}, set(5,7) adds 5 and 6,
        // flip(1) removes 1, and flip(6,8) removes 6 and adds 7, leaving {5,7}.
        BitSet ranges = of(kind, 1, 2, 3);
        ranges.clear(2, 4);
        ranges.set(5, 7);
        ranges.flip(1);
        ranges.flip(6, 8);
        assertTrue(!ranges.get(1) && !ranges.get(2) && ranges.get(5) && !ranges.get(6) && ranges.get(7));
        assertEquals(2, ranges.cardinality());
        ranges.clear();
        assertTrue(!ranges.get(5) && ranges.cardinality() == 0);
    }

    @Test
    void longAndFastBitSetsKeepBothStoresInStep() {
        checkSetOperations(LongBitSet::new);
        checkSetOperations(FastBitSet::new);

        // Bits 2 and 66 land at position 2 of words 0 and 1, so each word is 1<<2 = 4.
        long[] words = of(FastBitSet::new, 2, 66).toLongArray();
        assertArrayEquals(new long[]{4L, 4L}, words);
        // Building a set from those words restores the same bits.
        FastBitSet read = new FastBitSet(words);
        assertEquals(of(BitSet::new, 2, 66), read);
        assertTrue(read.get(2) && read.get(66) && read.cardinality() == 2);
    }

    @Test
    void emptyBitSetDropsWritesAndStaysShared() throws Exception {
        // Writes of every kind leave the shared instance empty, so nextSetBit finds nothing and
        // returns -1.
        EmptyBitSet empty = EmptyBitSet.INSTANCE.get();
        empty.set(4);
        empty.or(of(BitSet::new, 1));
        empty.set(0, 4);
        empty.flip(5);
        empty.flip(6, 8);
        assertEquals(-1, empty.nextSetBit(0));
        assertFalse(empty.get(4));
        assertTrue(empty.isEmpty() && empty.cardinality() == 0);
        // It equals an empty java.util.BitSet but not one with a bit set.
        assertEquals(empty, new BitSet());
        assertNotEquals(empty, of(BitSet::new, 1));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(empty);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // Deserializing gives back the same object, so the single shared instance survives
            // serialization.
            assertSame(empty, in.readObject());
        }
    }

    @Test
    void immutableHashMapIsACopyThatRefusesChanges() {
        Map<String, Integer> source = new HashMap<>(Map.of("a", 1, "b", 2));
        ImmutableHashMap<String, Integer> copy = new ImmutableHashMap<>(source);
        // Changing the source after the copy leaves the copy as it was.
        source.put("c", 3);
        assertEquals(Map.of("a", 1, "b", 2), copy);
        assertThrows(UnsupportedOperationException.class, () -> copy.put("c", 3));
        assertThrows(UnsupportedOperationException.class, () -> copy.putIfAbsent("c", 3));
        assertThrows(UnsupportedOperationException.class, () -> copy.putAll(source));
        assertThrows(UnsupportedOperationException.class, () -> copy.remove("a"));
        assertThrows(UnsupportedOperationException.class, () -> copy.remove("a", 1));
        assertThrows(UnsupportedOperationException.class, () -> copy.replace("a", 5));
        assertThrows(UnsupportedOperationException.class, () -> copy.replaceAll((k, v) -> v));
        assertThrows(UnsupportedOperationException.class, copy::clear);
        // Writes through the key, value and entry views throw as well.
        assertThrows(UnsupportedOperationException.class, () -> copy.keySet().remove("a"));
        assertThrows(UnsupportedOperationException.class, () -> copy.values().clear());
        assertThrows(UnsupportedOperationException.class, () -> copy.entrySet().clear());
    }
}
