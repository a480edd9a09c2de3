/*
 * Checks that running every registered reload listener drops the shader uniform caches and empties
 * both identifier pools. Also checks that resource keys share identifier instances only while
 * enableResourceKeyDedup is on.
 */
package com.lorsara.palladium.client.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsara.palladium.TestSupport;
import com.lorsara.palladium.client.PalladiumClient;
import com.lorsara.palladium.client.shader.ShaderCacheLoader;
import com.lorsara.palladium.client.shader.ShaderUniformCache;

import java.io.FileNotFoundException;

import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_5321;

import org.junit.jupiter.api.Test;

class ReloadListenersTest {

    private static class_2960 id(String path) {
        return class_2960.method_60655("minecraft", path);
    }

    @Test
    void reloadDropsShaderCachesAndEmptiesKeyPools() throws Exception {
        // Initialization registers the listeners. A cache for program 7 and two pooled identifiers
        // are then created so that the reload has something to drop.
        new PalladiumClient().onInitializeClient();
        ShaderUniformCache cache = ShaderCacheLoader.get(7);
        class_2960 pooled = PalladiumClient.KEY_LOCATION.deduplicate(id("stone"));
        PalladiumClient.KEY_REGISTRY.deduplicate(id("block"));

        String log = TestSupport.stderrOf(() -> {
            for (IdentifiableResourceReloadListener listener : ResourceManagerHelper.get(class_3264.field_14188).getReloadListeners()) {
                // The manager given here throws FileNotFoundException for any resource requested,
                // and the profiler is null.
                listener.reload(resource -> {
                    throw new FileNotFoundException(resource.toString());
                }, null);
            }
        });

        // The count of 1 is the program 7 cache created above. The next get builds a new instance.
        assertTrue(log.contains("Dropped 1 shader uniform caches: Resource reloading"), log);
        assertNotSame(cache, ShaderCacheLoader.get(7));
        class_2960 fresh = id("stone");
        // After the clear, an equal new identifier is stored and returned as itself, distinct from
        // the instance pooled before the reload.
        assertSame(fresh, PalladiumClient.KEY_LOCATION.deduplicate(fresh));
        assertNotSame(pooled, fresh);
        class_2960 registry = id("block");
        assertSame(registry, PalladiumClient.KEY_REGISTRY.deduplicate(registry));
    }

    @Test
    void resourceKeysShareEqualIdentifiersOnlyWhenEnabled() {
        // Two keys built from separate but equal identifiers hold the same instances. Their hash
        // is the sum of the two identifier hashes.
        class_5321<Object> first = new class_5321<>(id("item"), id("apple"));
        class_5321<Object> second = new class_5321<>(id("item"), id("apple"));
        assertSame(first.method_41185(), second.method_41185());
        assertSame(first.method_29177(), second.method_29177());
        assertEquals(id("item").hashCode() + id("apple").hashCode(), second.hashCode());

        // Once the entry is off, the key keeps the caller's own identifier and no longer shares
        // the registry instance with first.
        PalladiumClient.CONFIG.enableResourceKeyDedup.set(false);
        class_2960 own = id("apple");
        class_5321<Object> third = new class_5321<>(id("item"), own);
        assertSame(own, third.method_29177());
        assertNotSame(first.method_41185(), third.method_41185());
    }
}
