// Stand-in for the maker's config library: factories of common entries.
package com.lorsara.lib.api.config.entry;

import com.mojang.serialization.Codec;

import java.util.function.Function;

import net.minecraft.class_2561;

public final class CommonEntries {

    private CommonEntries() {
    }

    /**
     * The offered values and their display names are for the screen, which this stand-in does not draw.
     */
    public static <E extends Enum<E>> EnumEntry<E> createEnum(String key, E defaultValue, E[] values, Function<E, class_2561> display, Codec<E> codec) {
        return new EnumEntry<>(key, defaultValue, codec);
    }
}
