/*
 * Tests the chunk, world-gen region, section position, voxel set and retrogen classes, each with
 * its PalladiumClient.CONFIG option on and then off. With an option on, the tests expect fastutil
 * or library collections, read-only views, shared empty instances and snapshot copies. With it
 * off, they expect the plain JDK types and replace-on-write behaviour. Private fields are read
 * through TestSupport.field, and sometimes filled directly to set up state. The options are static
 * shared config, so every test that turns one off sets it back to true before it ends.
 */
package com.lorsara.palladium.core.mixin;

import static com.lorsara.palladium.TestSupport.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.lorsara.palladium.client.PalladiumClient;
import com.lorsara.palladium.common.util.EmptyBitSet;
import com.lorsara.palladium.common.util.ImmutableHashMap;
import com.lorsara.palladium.common.util.LongBitSet;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ReferenceOpenHashMap;
import it.unimi.dsi.fastutil.objects.ReferenceArrayList;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Spliterator;
import java.util.stream.Stream;

import net.minecraft.class_2338;
import net.minecraft.class_244;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_3195;
import net.minecraft.class_3233;
import net.minecraft.class_3449;
import net.minecraft.class_4076;
import net.minecraft.class_6746;

import org.junit.jupiter.api.Test;

class WorldDataMixinsTest {

    /**
     * The tests need no world, so every argument is null or zero.
     */
    private static class_2791 chunk() {
        return new class_2791(null, null, null, null, 0L, null, null);
    }

    @Test
    void chunkOptimizationsOnAndOff() throws Exception {
        class_2791 chunk = chunk();
        // With chunkOptimizations on, these two fields must hold fastutil open hash maps.
        assertInstanceOf(Object2ReferenceOpenHashMap.class, field(chunk, "field_34553"));
        assertInstanceOf(Object2ObjectOpenHashMap.class, field(chunk, "field_34542"));
        class_3195 village = new class_3195();
        class_3449 first = new class_3449();
        // The second start for the same structure is ignored, and the first one stays.
        chunk.setStructureStart(village, first);
        chunk.setStructureStart(village, new class_3449());
        Map<class_3195, class_3449> starts = chunk.getStructureStarts();
        assertSame(first, starts.get(village));
        // The map returned earlier is a snapshot, so replacing all starts afterwards leaves it
        // still holding first.
        chunk.setStructureStarts(Map.of());
        assertSame(first, starts.get(village));
        // Every mutator on that snapshot throws.
        assertThrows(UnsupportedOperationException.class, () -> starts.put(village, first));
        assertThrows(UnsupportedOperationException.class, () -> starts.remove(village));
        assertThrows(UnsupportedOperationException.class, starts::clear);

        LongSet references = new LongOpenHashSet(new long[]{4L});
        // Put straight into the field, so the getters below read this exact set.
        Map<class_3195, LongSet> stored = field(chunk, "field_34553");
        stored.put(village, references);
        // The whole map comes back as an ImmutableHashMap, while the per-structure getter hands
        // back the stored set itself.
        assertInstanceOf(ImmutableHashMap.class, chunk.getStructureReferences());
        assertSame(references, chunk.getStructureReferences(village));
        // Two fresh structures with no references get the same instance on each call, so a miss
        // returns one shared object instead of allocating.
        assertSame(chunk.getStructureReferences(new class_3195()), chunk.getStructureReferences(new class_3195()));

        class_2338 both = new class_2338();
        class_2338 loaded = new class_2338();
        // both is in the pending and the entity maps, and loaded only in the entity map; the
        // position set is their union, so both counts once and the size is 2.
        Map<class_2338, class_2487> pending = field(chunk, "field_34542");
        Map<class_2338, class_2586> entities = field(chunk, "field_34543");
        pending.put(both, new class_2487());
        entities.put(both, new class_2586());
        entities.put(loaded, new class_2586());
        assertEquals(2, chunk.getBlockEntityPositions().size());
        // The union comes back read-only.
        assertThrows(UnsupportedOperationException.class, () -> chunk.getBlockEntityPositions().add(new class_2338()));

        // A new chunk starts out needing a save: the first tryMarkSaved reports it and clears the
        // flag, and the second finds nothing to do.
        assertTrue(chunk.tryMarkSaved());
        assertFalse(chunk.tryMarkSaved());
        assertFalse(chunk.needsSaving());
        // Changing the light flag marks the chunk dirty again.
        chunk.setLightOn(true);
        assertTrue(chunk.isLightOn() && chunk.needsSaving());
        // The flag is cleared, then set explicitly by markNeedsSaving.
        chunk.tryMarkSaved();
        chunk.markNeedsSaving();
        assertTrue(chunk.needsSaving());

        // Off, a later start for the same structure replaces the earlier one, and field_34552 is a
        // plain HashMap.
        PalladiumClient.CONFIG.chunkOptimizations.set(false);
        class_2791 plain = chunk();
        class_3449 second = new class_3449();
        plain.setStructureStart(village, first);
        plain.setStructureStart(village, second);
        assertSame(second, plain.getStructureStarts().get(village));
        assertInstanceOf(HashMap.class, field(plain, "field_34552"));
        PalladiumClient.CONFIG.chunkOptimizations.set(true);
    }

    @Test
    void worldGenRegionKeepsItsOwnCopyOfTheChunkList() throws Exception {
        // The caller's list grows after the region is built; the region must still hold only the
        // one chunk it was given, in a ReferenceArrayList of its own.
        List<class_2791> chunks = new ArrayList<>(List.of(chunk()));
        class_3233 region = new class_3233(null, chunks, new class_2806(), 1);
        chunks.add(chunk());
        List<class_2791> kept = field(region, "field_14098");
        assertInstanceOf(ReferenceArrayList.class, kept);
        assertEquals(1, kept.size());
    }

    @Test
    void sectionPositionsPackAndStream() {
        // The packed value must be the same here and, below, with fastPositions off.
        assertEquals(4398049656834L, class_4076.asLong(1, 2, 3));
        // -1 in every coordinate packs to all 64 bits set.
        assertEquals(0xFFFFFFFFFFFFFFFFL, class_4076.asLong(-1, -1, -1));
        Stream<class_4076> fast = class_4076.stream(0, 0, 0, 1, 2, 3);
        // The fast stream reports IMMUTABLE; the stream made with the option off does not.
        assertTrue(fast.spliterator().hasCharacteristics(Spliterator.IMMUTABLE));
        // A new stream is made because spliterator() consumed the one above, and a Java stream can
        // be used only once.
        List<class_4076> positions = class_4076.stream(0, 0, 0, 1, 2, 3).toList();
        // Bounds are inclusive, so 2 by 3 by 4 positions make 24.
        assertEquals(24, positions.size());
        // x changes fastest, then y.
        assertEquals(List.of(new class_4076(0, 0, 0), new class_4076(1, 0, 0), new class_4076(0, 1, 0)), positions.subList(0, 3));

        PalladiumClient.CONFIG.fastPositions.set(false);
        assertEquals(4398049656834L, class_4076.asLong(1, 2, 3));
        Stream<class_4076> vanilla = class_4076.stream(0, 0, 0, 1, 2, 3);
        assertFalse(vanilla.spliterator().hasCharacteristics(Spliterator.IMMUTABLE));
        // Both paths must give the same positions in the same order.
        assertEquals(positions, class_4076.stream(0, 0, 0, 1, 2, 3).toList());
        PalladiumClient.CONFIG.fastPositions.set(true);
    }

    @Test
    void voxelSetBitsOnAndOff() throws Exception {
        // A 2x3x4 set has 24 cells, so the bit set must hold at least 24 bits.
        class_244 voxels = new class_244(2, 3, 4);
        BitSet bits = field(voxels, "field_1359");
        assertInstanceOf(LongBitSet.class, bits);
        assertTrue(bits.size() >= 24);
        // (1, 2, 3) is the last cell of a 2x3x4 set, so it is bit 23, that is 24 - 1, whatever
        // order the axes are packed in.
        voxels.method_1049(1, 2, 3);
        assertTrue(voxels.method_1063(1, 2, 3) && bits.get(23));
        // Setting one cell touches exactly one bit.
        assertEquals(1, bits.cardinality());

        PalladiumClient.CONFIG.fastBitSets.set(false);
        // Off, the field is exactly java.util.BitSet, not a subclass.
        assertEquals(BitSet.class, field(new class_244(2, 3, 4), "field_1359").getClass());
        PalladiumClient.CONFIG.fastBitSets.set(true);
    }

    @Test
    void belowZeroRetrogenBitSets() throws Exception {
        // Bits 1, 70 and 130 fall in three different 64-bit words, so every round trip below must
        // carry more than one long.
        BitSet set = new BitSet();
        set.set(1);
        set.set(70);
        set.set(130);
        // The codec encodes a LongBitSet and parses back a set equal to the plain BitSet;
        // BitSet.equals compares only set bits, so the classes may differ.
        Codec<BitSet> codec = field(class_6746.class, "field_35482");
        JsonElement encoded = codec.encodeStart(LongBitSet.valueOf(set));
        assertEquals(set, codec.parse(encoded));

        // An empty Optional gives the one shared EmptyBitSet instance.
        assertSame(EmptyBitSet.INSTANCE.get(), field(new class_6746(null, Optional.empty()), "field_35485"));
        // A given set is copied into a LongBitSet with the same bits.
        BitSet copy = field(new class_6746(null, Optional.of(set)), "field_35485");
        assertInstanceOf(LongBitSet.class, copy);
        assertEquals(set, copy);
        class_2487 nbt = new class_2487();
        // The bits are stored as longs under missing_bedrock and must come back as a LongBitSet
        // with all three bits set.
        nbt.method_10564("missing_bedrock", set.toLongArray());
        BitSet read = field(class_6746.fromNbt(nbt), "field_35485");
        assertInstanceOf(LongBitSet.class, read);
        assertTrue(read.get(70) && read.get(130) && read.cardinality() == 3);

        PalladiumClient.CONFIG.fastBitSets.set(false);
        BitSet plain = field(new class_6746(null, Optional.of(set)), "field_35485");
        // Off, the given set is kept as the same object, and an empty Optional does not give
        // EmptyBitSet.
        assertSame(set, plain);
        assertNotSame(EmptyBitSet.class, field(new class_6746(null, Optional.empty()), "field_35485").getClass());
        PalladiumClient.CONFIG.fastBitSets.set(true);
    }
}
