// Stand-in for Fabric API's IdentifiableResourceReloadListener.
package net.fabricmc.fabric.api.resource;

import net.minecraft.class_2960;
import net.minecraft.class_3302;

/**
 * Has no getFabricDependencies, which Fabric API's interface declares.
 */
public interface IdentifiableResourceReloadListener extends class_3302 {
    class_2960 getFabricId();
}
