/*
 * Client entrypoint that owns the static state the rest of the client reads: one PalladiumConfig
 * and two identifier pools. onInitializeClient loads the saved config into CONFIG, then registers
 * the reload listeners for the client resource type. Code that reads CONFIG before initialization
 * sees the constructor defaults. The listeners empty the pools and drop per-program shader caches
 * when resources reload.
 */
package com.lorsara.palladium.client;

import com.lorsara.lib.api.config.entry.BoolEntry;
import com.lorsara.palladium.client.resource.ShaderCacheReloadListener;
import com.lorsara.palladium.common.util.Deduplicator;
import com.lorsara.palladium.core.config.PalladiumConfig;

import java.util.function.Function;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_2960;
import net.minecraft.class_3264;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The client entrypoint: loads the shared config and registers the cache reload listeners.
 */
@Environment(EnvType.CLIENT)
public class PalladiumClient implements ClientModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("Palladium");

    /**
     * The one config every mixin reads; it holds the defaults until onInitializeClient loads the file.
     */
    public static final PalladiumConfig CONFIG = new PalladiumConfig();

    /**
     * Pools of the registry and location identifiers of resource keys, emptied on resource reload.
     */
    public static final Deduplicator<class_2960> KEY_REGISTRY = new Deduplicator<>();
    public static final Deduplicator<class_2960> KEY_LOCATION = new Deduplicator<>();

    /**
     * Reads one boolean entry of the shared CONFIG through the selector. For example,
     * configBoolean(c -> c.fastPositions) returns that entry's current value at the time of the
     * call.
     */
    public static boolean configBoolean(Function<PalladiumConfig, BoolEntry> entry) {
        return entry.apply(CONFIG).get();
    }

    @Override
    public void onInitializeClient() {
        // Loading comes first, so anything that reads CONFIG after initialization sees the saved
        // values rather than the defaults.
        CONFIG.load();
        ResourceManagerHelper helper = ResourceManagerHelper.get(class_3264.field_14188);
        // Registration order fixes the order of the listener ids that PalladiumClientTest expects:
        // the shader cache listener, then the deduplication cache listener.
        helper.registerReloadListener(new ShaderCacheReloadListener());
        helper.registerReloadListener(ShaderCacheReloadListener.LISTENER);
    }
}
