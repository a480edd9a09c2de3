/*
 * Reload listener that clears PalladiumClient's two identifier pools in its apply step.
 * Identifiers pooled before a reload are then never handed out afterwards. The prepare step does
 * no work and passes null to apply.
 */
package com.lorsara.palladium.client.resource;

import com.lorsara.palladium.client.PalladiumClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3695;
import net.minecraft.class_4080;

/**
 * Empties the resource key identifier pools when resources reload.
 */
@Environment(EnvType.CLIENT)
public class DeduplicationCacheReloadListener extends class_4080<Void> implements IdentifiableResourceReloadListener {

    /**
     * Fabric tells listeners apart by this id, and PalladiumClientTest matches its string form.
     */
    private static final class_2960 IDENTIFIER = class_2960.method_60655("lorsara_palladium", "palladium_deduplication_cache_reload_listener");

    @Override
    protected Void method_18789(class_3300 manager, class_3695 profiler) {
        return null;
    }

    @Override
    protected void method_18788(Void prepared, class_3300 manager, class_3695 profiler) {
        // After both clears, the next deduplicate call for any identifier stores the caller's own
        // instance and returns it.
        PalladiumClient.KEY_REGISTRY.clear();
        PalladiumClient.KEY_LOCATION.clear();
    }

    public class_2960 getFabricId() {
        return IDENTIFIER;
    }
}
