/*
 * Hooks the return of SharedConstants.enableDataFixerOptimizations and, when the disableDataFixes
 * config flag is on, replaces the shadowed type-reference set with an empty one.
 */
package com.lorsara.palladium.core.mixin;

import com.mojang.datafixers.DSL;
import com.lorsara.palladium.core.Palladium;

import java.util.Collections;
import java.util.Set;

import net.minecraft.SharedConstants;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SharedConstants.class)
public abstract class SharedConstantsMixin {

    @Shadow public static Set<DSL.TypeReference> f_273866_;

    @Inject(method = "enableDataFixerOptimizations", at = @At("RETURN"), cancellable = true)
    private static void disableIf(CallbackInfo ci) {
        if (Palladium.configBoolean(cfg -> cfg.disableDataFixes)) {
            // A set that is already empty is left alone, so repeat calls do nothing.
            if (!f_273866_.isEmpty()) {
                // This is Collections' immutable empty set, so adding to the field afterwards
                // throws UnsupportedOperationException.
                f_273866_ = Collections.emptySet();
                ci.cancel();
            }
        }
    }
}
