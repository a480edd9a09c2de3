/*
 * Mixin into class_5321 that, when the enableResourceKeyDedup option is on, passes both of a new
 * key's identifiers through the shared KEY_REGISTRY and KEY_LOCATION deduplicate calls once its
 * constructor returns. It also replaces hashCode with the sum of the two identifier hashes.
 */
package com.lorsara.palladium.core.mixin;

import com.lorsara.palladium.client.PalladiumClient;
import com.lorsara.palladium.core.config.PalladiumConfig;

import net.minecraft.class_2960;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_5321.class)
public abstract class RegistryKeyMixin {

    @Shadow @Final @Mutable private class_2960 field_25137;

    @Shadow @Final @Mutable private class_2960 field_25138;

    /**
     * Runs at RETURN, so the constructor has already set both fields before they are replaced.
     */
    @Inject(method = "<init>(Lnet/minecraft/class_2960;Lnet/minecraft/class_2960;)V", at = @At("RETURN"))
    private void cacheInit(class_2960 registry, class_2960 location, CallbackInfo ci) {

        // The option is read on every construction, so keys built while it is off keep the
        // identifiers they were given.
        if (PalladiumClient.configBoolean((PalladiumConfig cfg) -> cfg.enableResourceKeyDedup)) {
            this.field_25137 = PalladiumClient.KEY_REGISTRY.deduplicate(this.field_25137);
            this.field_25138 = PalladiumClient.KEY_LOCATION.deduplicate(this.field_25138);
        }
    }

    @Override
    public int hashCode() {
        return this.field_25137.hashCode() + this.field_25138.hashCode();
    }
}
