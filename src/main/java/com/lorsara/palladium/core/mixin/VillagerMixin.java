/*
 * Changes Villager in two places. A static block copies the shadowed item-to-integer map into a
 * mutable fastutil map. A HEAD injection on die runs its own death routine and then cancels
 * Villager's body.
 */
package com.lorsara.palladium.core.mixin;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Villager.class)
public abstract class VillagerMixin extends AbstractVillager {
    

    @Mutable @Shadow @Final public static Map<Item, Integer> f_35369_;


    public VillagerMixin(EntityType<? extends AbstractVillager> et, Level lvl) {
        super(et, lvl);
    }

    @Shadow protected abstract void m_35420_(Entity entity);

    @Shadow protected abstract void m_35524_();

    static {
        // Runs after Villager's own static initializer, so the copy keeps its food values.
        f_35369_ = new Object2IntOpenHashMap<>(f_35369_);
    }

    /**
     * Replaces the vanilla death handling without its death logging.
     */
    @Inject(method = "die", at = @At("HEAD"), cancellable = true)
    public void dieNoLog(DamageSource source, CallbackInfo ci) {
        
        // m_35420_ runs only when m_7639_ returns a non-null entity. m_35524_ and the super call
        // run in every case.
        Entity entity = source.m_7639_();
        if (entity != null) {
            this.m_35420_(entity);
        }

        this.m_35524_();
        // Calls the superclass m_6667_ directly, which skips Villager's override of it.
        super.m_6667_(source);
        // Cancelling stops the original die body from also running after this replacement.
        ci.cancel();

    }
}
