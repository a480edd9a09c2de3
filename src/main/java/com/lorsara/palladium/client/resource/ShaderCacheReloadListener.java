/*
 * Hooks into Fabric resource reloading under a fixed identifier: one override reloads the shader
 * cache with a reason string, and the other does nothing.
 */
package com.lorsara.palladium.client.resource;

import com.lorsara.palladium.client.shader.ShaderCacheLoader;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3695;
import net.minecraft.class_4080;

@Environment(EnvType.CLIENT)
public class ShaderCacheReloadListener extends class_4080<Void> implements IdentifiableResourceReloadListener {

    private static final class_2960 IDENTIFIER = class_2960.method_60655("lorsara_palladium", "palladium_shader_cache_reload_listener");
    /**
     * A shared instance of a different listener type, kept as a static here; nothing in this class
     * reads it.
     */
    public static final DeduplicationCacheReloadListener LISTENER = new DeduplicationCacheReloadListener();

    @Override
    protected Void method_18789(class_3300 manager, class_3695 profiler) {
        ShaderCacheLoader.reload("Resource reloading");
        // There is no prepared data, so null is returned and the empty override has nothing to
        // consume.
        return null;
    }

    @Override
    protected void method_18788(Void prepared, class_3300 manager, class_3695 profiler) {
    }

    /**
     * Fabric identifies this listener by the returned id, for example when ordering it against
     * other listeners.
     */
    public class_2960 getFabricId() {
        return IDENTIFIER;
    }
}
