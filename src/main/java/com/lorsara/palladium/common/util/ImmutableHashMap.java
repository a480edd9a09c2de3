/*
 * Copies a given map into a fastutil open hash map and then refuses later changes. put,
 * putIfAbsent, putAll, both removes, both replaces, replaceAll and clear throw
 * UnsupportedOperationException, and entrySet, keySet and values come back wrapped as unmodifiable
 * views. Reads go straight to the inherited hash table, and the values are the same references the
 * source map held.
 */
package com.lorsara.palladium.common.util;

import it.unimi.dsi.fastutil.Hash;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectCollection;
import it.unimi.dsi.fastutil.objects.ObjectCollections;
import it.unimi.dsi.fastutil.objects.ObjectSet;
import it.unimi.dsi.fastutil.objects.ObjectSets;

import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.class_6328;

import org.jetbrains.annotations.Nullable;

@class_6328
public final class ImmutableHashMap<K, V> extends Object2ObjectOpenHashMap<K, V> {
    
    public ImmutableHashMap(Map<? extends K, ? extends V> m) {
        // Sized for the source map's entry count at the default load factor, so filling it does
        // not grow the table. An empty source gives a map that stays empty.
        super(m.size(), Hash.DEFAULT_LOAD_FACTOR);
        // Fills the map through the parent's put; this class's put throws like the other mutators.
        m.forEach(super::put);
    }

    @Override
    public ObjectSet<Map.Entry<K, V>> entrySet() {
        // The raw cast lets the fastutil entry set be returned as a set of Map.Entry. Wrapping it
        // stops removals through the view, which would otherwise bypass the remove overrides
        // below.
        return ObjectSets.unmodifiable((ObjectSet) object2ObjectEntrySet());
    }

    @Override
    public ObjectSet<K> keySet() {
        return ObjectSets.unmodifiable(super.keySet());
    }

    @Override
    public ObjectCollection<V> values() {
        return ObjectCollections.unmodifiable(super.values());
    }

    @Nullable
    @Override
    @Deprecated
    public V put(K k, V v) {
        // Each mutator from here down throws the same exception with the class name as its
        // message, so a write fails at once instead of changing the copy.
        throw new UnsupportedOperationException("ImmutableHashMap");
    }

    @Override
    @Deprecated
    public V putIfAbsent(K k, V v) {
        throw new UnsupportedOperationException("ImmutableHashMap");
    }

    @Override
    @Deprecated
    public void putAll(Map<? extends K, ? extends V> m) {
        throw new UnsupportedOperationException("ImmutableHashMap");
    }

    @Override
    @Deprecated
    public boolean remove(Object k, Object v) {
        throw new UnsupportedOperationException("ImmutableHashMap");
    }

    @Override
    @Deprecated
    public V remove(Object k) {
        throw new UnsupportedOperationException("ImmutableHashMap");
    }

    @Override
    @Deprecated
    public boolean replace(K k, V oldValue, V v) {
        throw new UnsupportedOperationException("ImmutableHashMap");
    }

    @Override
    @Deprecated
    public V replace(K k, V v) {
        throw new UnsupportedOperationException("ImmutableHashMap");
    }

    @Override
    @Deprecated
    public void replaceAll(BiFunction<? super K, ? super V, ? extends V> function) {
        throw new UnsupportedOperationException("ImmutableHashMap");
    }

    @Override
    @Deprecated
    public void clear() {
        throw new UnsupportedOperationException("ImmutableHashMap");
    }
}
