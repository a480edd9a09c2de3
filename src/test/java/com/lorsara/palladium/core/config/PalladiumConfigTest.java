/*
 * Tests the config file round trip and the objects that share PalladiumClient.CONFIG. A load
 * without a file keeps the defaults and writes a file, and a fresh instance reads saved values
 * back. The mod menu screen and PalladiumConfigStorage edit and save the shared object itself.
 * SodiumCompat reports sodium only when a fabric.mod.json with that id is visible to the context
 * class loader.
 */
package com.lorsara.palladium.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsara.lib.api.client.screen.config.ToadConfigScreen;
import com.lorsara.palladium.client.PalladiumClient;
import com.lorsara.palladium.client.PalladiumModMenu;
import com.lorsara.palladium.integration.SodiumCompat;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PalladiumConfigTest {

    private final Path file = Path.of("config", "palladium_config.json");

    /**
     * Deleting both before and after means every test starts without a saved file and leaves none
     * behind.
     */
    @BeforeEach
    @AfterEach
    void noSavedFile() throws Exception {
        Files.deleteIfExists(this.file);
    }

    @Test
    void savedValuesAreReadBackByAFreshLoadAndAMissingFileGivesTheDefaults() throws Exception {
        PalladiumConfig defaults = new PalladiumConfig();
        // With no file, load keeps the defaults and creates the file, as the exists check shows.
        defaults.load();
        assertTrue(defaults.enableComposterFix.get());
        assertEquals(ResourceLocationDeduplication.ALL, defaults.resourceLocationDeduplication.get());
        assertTrue(Files.exists(this.file));

        PalladiumConfig config = new PalladiumConfig();
        config.enableComposterFix.set(false);
        config.resourceLocationDeduplication.set(ResourceLocationDeduplication.NONE);
        config.gpuFeatures.set(false);
        // The file uses its own keys, such as composterFix and rl_dedup, and also writes entries
        // left unchanged, such as shaderUniformCaching at true.
        config.save();
        String saved = Files.readString(this.file);
        assertTrue(saved.contains("\"composterFix\": false") && saved.contains("\"rl_dedup\": \"NONE\"")
                && saved.contains("\"gpuFeatures\": false") && saved.contains("\"shaderUniformCaching\": true"), saved);

        PalladiumConfig loaded = new PalladiumConfig();
        // A fresh instance picks up the saved values. fastPositions was saved at its default and
        // reads back true.
        loaded.load();
        assertFalse(loaded.enableComposterFix.get());
        assertEquals(ResourceLocationDeduplication.NONE, loaded.resourceLocationDeduplication.get());
        assertFalse(loaded.gpuFeatures.get());
        assertTrue(loaded.fastPositions.get());
    }

    @Test
    void modMenuScreenEditsTheSharedConfig() {
        class_437 parent = new class_437(class_2561.method_43470("parent")) {
        };
        // The factory wraps PalladiumClient.CONFIG itself, not a copy, so an edit made through the
        // screen shows on the shared config.
        class_437 screen = new PalladiumModMenu().getModConfigScreenFactory().create(parent);
        ToadConfigScreen configScreen = (ToadConfigScreen) screen;
        assertSame(parent, configScreen.getParent());
        assertSame(PalladiumClient.CONFIG, configScreen.getConfig());
        ((PalladiumConfig) configScreen.getConfig()).fastBitSets.set(false);
        assertFalse(PalladiumClient.CONFIG.fastBitSets.get());
    }

    @Test
    void sodiumStorageSavesTheSharedConfig() {
        // The storage hands back the object it was given, and save writes that object, so a fresh
        // load sees chunkOptimizations as false.
        PalladiumConfigStorage storage = new PalladiumConfigStorage(PalladiumClient.CONFIG);
        assertSame(PalladiumClient.CONFIG, storage.getData());
        PalladiumClient.CONFIG.chunkOptimizations.set(false);
        storage.save();
        PalladiumConfig loaded = new PalladiumConfig();
        loaded.load();
        assertFalse(loaded.chunkOptimizations.get());
    }

    @Test
    void sodiumCompatFollowsTheLoadedMods(@TempDir Path mods) throws Exception {
        // With no such descriptor on the class path, it reports none and no fork.
        assertEquals("none", new SodiumCompat().getInstalled());
        assertFalse(new SodiumCompat().hasFork());
        // A fabric.mod.json with id sodium in a temporary folder, placed on a new context class
        // loader, is enough for it to be reported. The original loader is restored in finally.
        Files.writeString(mods.resolve("fabric.mod.json"), "{\"id\": \"sodium\"}");
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        thread.setContextClassLoader(new URLClassLoader(new URL[]{mods.toUri().toURL()}, loader));
        try {
            assertEquals("sodium", new SodiumCompat().getInstalled());
            assertTrue(new SodiumCompat().hasFork());
        } finally {
            thread.setContextClassLoader(loader);
        }
    }
}
