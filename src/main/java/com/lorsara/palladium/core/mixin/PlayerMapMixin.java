/*
 * Makes PlayerMap.getPlayers hand out an immutable snapshot of the players it would return, with
 * no config check.
 */
package com.lorsara.palladium.core.mixin;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import net.minecraft.server.level.PlayerMap;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerMap.class)
public abstract class PlayerMapMixin {

    @Inject(method = "getPlayers", at = @At("RETURN"), cancellable = true)
    public void getPlayers(long pChunkPos, CallbackInfoReturnable<Set<ServerPlayer>> cir) {

        // ImmutableSet.copyOf copies at return, so later changes to the map do not show through
        // and callers cannot modify the result.
        cir.setReturnValue(ImmutableSet.copyOf(cir.getReturnValue()));
    }
}
