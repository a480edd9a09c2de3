/*
 * Thread-synchronized map from a GL program id to its ShaderUniformCache. get creates a cache on
 * first request and returns that same cache until reload clears the map and logs how many caches
 * it dropped. After a reload, get builds a new cache for the same id.
 */
package com.lorsara.palladium.client.shader;

import com.lorsara.palladium.client.PalladiumClient;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMaps;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Keeps one uniform location cache per GL program until the shaders are reloaded.
 */
@Environment(EnvType.CLIENT)
public final class ShaderCacheLoader {

    /**
     * The wrapper from Int2ObjectMaps.synchronize locks each single call. reload locks CACHES
     * itself so that reading the size and clearing happen as one step.
     */
    private static final Int2ObjectMap<ShaderUniformCache> CACHES = Int2ObjectMaps.synchronize(new Int2ObjectOpenHashMap<>());

    private ShaderCacheLoader() {
    }

    public static ShaderUniformCache get(int program) {
        // The program id is passed to the ShaderUniformCache constructor. For example, get(7)
        // called twice returns one instance.
        return CACHES.computeIfAbsent(program, ShaderUniformCache::new);
    }

    /**
     * Drops every cache; programs may be rebuilt with other locations after this.
     */
    public static void reload(String reason) {
        int dropped;
        // Holding the lock makes the logged count match exactly what clear removes, even if
        // another thread calls get at the same moment.
        synchronized (CACHES) {
            dropped = CACHES.size();
            CACHES.clear();
        }
        PalladiumClient.LOGGER.info("Dropped {} shader uniform caches: {}", dropped, reason);
    }
}
