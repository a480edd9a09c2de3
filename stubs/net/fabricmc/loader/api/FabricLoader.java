// Stand-in for Fabric Loader's FabricLoader: mods from the fabric.mod.json files on the class path, folders under the working directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.ModMetadata;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return ModMetadata.read().stream().anyMatch(mod -> id.equals(mod.get("id").getAsString()));
    }

    public Path getGameDir() {
        return Path.of("").toAbsolutePath();
    }

    public Path getConfigDir() {
        return this.getGameDir().resolve("config");
    }
}
