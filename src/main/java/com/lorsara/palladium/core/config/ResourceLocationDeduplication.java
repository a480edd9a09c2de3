/*
 * Config choice with two constants. CODEC reads and writes each constant by its exact name, and
 * symbol gives the text shown for it through a translation key.
 */
package com.lorsara.palladium.core.config;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.class_2561;

/**
 * How resource locations are de-duplicated; stored by constant name.
 */
public enum ResourceLocationDeduplication {
    NONE,
    ALL;

    /**
     * valueOf throws IllegalArgumentException for any string other than exactly NONE or ALL, so a
     * lowercase value does not decode.
     */
    public static final Codec<ResourceLocationDeduplication> CODEC = Codec.STRING.xmap(ResourceLocationDeduplication::valueOf, ResourceLocationDeduplication::name);

    public class_2561 symbol() {
        // For example, ALL gives the key palladium.config.rl_dedup.all. Locale.ROOT keeps the
        // lowercasing the same in every locale.
        return class_2561.method_43471("palladium.config.rl_dedup." + this.name().toLowerCase(Locale.ROOT));
    }
}
