// Stand-in for the maker's config library: a boolean entry, stored as a JSON boolean.
package com.lorsara.lib.api.config.entry;

import com.mojang.serialization.Codec;

public class BoolEntry extends ConfigEntry<Boolean, BoolEntry> {

    public BoolEntry(String key, boolean defaultValue) {
        super(key, defaultValue, Codec.BOOL);
    }
}
