/*
 * Exposes a PalladiumConfig to the Sodium options GUI as its storage: getData returns the wrapped
 * config, and save passes the call on to that config's save.
 */
package com.lorsara.palladium.core.config;

import net.caffeinemc.mods.sodium.client.gui.options.storage.OptionStorage;

public record PalladiumConfigStorage(PalladiumConfig config) implements OptionStorage<PalladiumConfig> {

    @Override
    public PalladiumConfig getData() {
        return this.config();
    }

    public void save() {
        this.config().save();
    }
}
