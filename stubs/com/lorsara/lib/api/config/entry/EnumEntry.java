// Stand-in for the maker's config library: an enum entry, stored through the enum's codec.
package com.lorsara.lib.api.config.entry;

import com.mojang.serialization.Codec;

public class EnumEntry<E extends Enum<E>> extends ConfigEntry<E, EnumEntry<E>> {

    public EnumEntry(String key, E defaultValue, Codec<E> codec) {
        super(key, defaultValue, codec);
    }
}
