// Stand-in for the maker's config library: a value stored under its key through its codec.
package com.lorsara.lib.api.config.entry;

import com.google.gson.JsonElement;
import com.lorsara.lib.api.config.util.HighlightWarning;
import com.lorsara.lib.api.config.util.PerformanceImpact;
import com.mojang.serialization.Codec;

import net.minecraft.class_2561;

/**
 * Titles, descriptions, warnings and impacts are display only and not kept here.
 */
public abstract class ConfigEntry<T, S extends ConfigEntry<T, S>> {

    private final String key;
    private final Codec<T> codec;
    private T value;

    protected ConfigEntry(String key, T defaultValue, Codec<T> codec) {
        this.key = key;
        this.value = defaultValue;
        this.codec = codec;
    }

    public String key() {
        return this.key;
    }

    public T get() {
        return this.value;
    }

    public void set(T value) {
        this.value = value;
    }

    public JsonElement encode() {
        return this.codec.encodeStart(this.value);
    }

    public void decode(JsonElement json) {
        this.value = this.codec.parse(json);
    }

    public S addTitle(class_2561 title) {
        return this.self();
    }

    public S addDescription(class_2561 description) {
        return this.self();
    }

    public S withWarning(HighlightWarning warning) {
        return this.self();
    }

    public S withPerformanceImpact(PerformanceImpact impact) {
        return this.self();
    }

    @SuppressWarnings("unchecked")
    private S self() {
        return (S) this;
    }
}
