/*
 * Gives Mod Menu a factory that, for the parent screen it is handed, opens a ToadConfigScreen
 * bound to the shared PalladiumClient.CONFIG instance.
 */
package com.lorsara.palladium.client;

import com.lorsara.lib.api.client.screen.config.ToadConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class PalladiumModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return (parent) -> new ToadConfigScreen(parent, PalladiumClient.CONFIG);
    }
}
