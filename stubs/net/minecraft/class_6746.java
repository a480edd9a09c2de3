// Stand-in for Minecraft's BelowZeroRetrogen (class_6746): the missing-bedrock bit set, its codec and its NBT form.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.BitSet;
import java.util.Optional;
import java.util.stream.LongStream;

public final class class_6746 {

    private static final Codec<BitSet> field_35482 = Codec.LONG_STREAM.xmap(stream -> BitSet.valueOf(stream.toArray()), bits -> LongStream.of(bits.toLongArray()));

    private final BitSet field_35485;

    public class_6746(class_2806 targetStatus, Optional<BitSet> missingBedrock) {
        this.field_35485 = missingBedrock.orElseGet(BitSet::new);
    }

    public static class_6746 fromNbt(class_2487 nbt) {
        // Reads only missing_bedrock; Minecraft also reads the target status.
        return new class_6746(new class_2806(), Optional.of(BitSet.valueOf(nbt.method_10565("missing_bedrock"))));
    }
}
