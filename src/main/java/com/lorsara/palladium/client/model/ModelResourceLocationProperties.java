package com.lorsara.palladium.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jetbrains.annotations.Nullable;

/**
 * Implemented by model resource locations to hold their properties.
 */
@Environment(EnvType.CLIENT)
public interface ModelResourceLocationProperties {

    /**
     * @return The defined properties string array.
     */
    @Nullable String[] palladium$properties();
}
