// Stand-in for the maker's config library: the config screen over a config's live entries (nothing is drawn).
package com.lorsara.lib.api.client.screen.config;

import com.lorsara.lib.api.config.ToadConfig;

import net.minecraft.class_437;

public class ToadConfigScreen extends class_437 {

    private final class_437 parent;
    private final ToadConfig config;

    public ToadConfigScreen(class_437 parent, ToadConfig config) {
        super(config.title());
        this.parent = parent;
        this.config = config;
    }

    public class_437 getParent() {
        return this.parent;
    }

    public ToadConfig getConfig() {
        return this.config;
    }
}
