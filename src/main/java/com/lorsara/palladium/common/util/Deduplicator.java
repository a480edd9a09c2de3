/*
 * Synchronized pool that hands back the first stored instance equal to the argument, storing the
 * argument if no equal one is there. clear empties the pool, so later calls start a new one.
 */
package com.lorsara.palladium.common.util;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

/**
 * Hands out the first instance seen of each value, so equal values share one instance.
 */
public final class Deduplicator<T> {

    private final ObjectOpenHashSet<T> pool = new ObjectOpenHashSet<>();

    public synchronized T deduplicate(T value) {
        // addOrGet adds the value and returns it when it is absent, and otherwise returns the
        // pooled equal instance.
        return this.pool.addOrGet(value);
    }

    public synchronized void clear() {
        this.pool.clear();
    }
}
