/*
 * Starts the game launcher with a prepared config file, then checks four things. Saved values
 * override the defaults and missing keys keep them. Both reload listeners are registered in order.
 * Standard output reports the mod, the config screen and the woven class count.
 */
package com.lorsara.palladium.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsara.palladium.core.config.ResourceLocationDeduplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.impl.launch.Launch;
import net.minecraft.class_3264;

import org.junit.jupiter.api.Test;

class PalladiumClientTest {

    @Test
    void startReadsTheSavedConfigRegistersBothListenersAndWeavesEveryMixin() throws Exception {
        // The file must exist before launch because CONFIG loads during client initialization. It
        // is deleted in finally so that later tests start without it.
        Path file = Path.of("config", "palladium_config.json");
        Files.createDirectories(file.getParent());
        // The file uses the keys fastPos and rl_dedup, not the field names. chunkOptimizations has
        // no key here, so it keeps its default of true.
        Files.writeString(file, "{\"fastPos\": false, \"rl_dedup\": \"NONE\"}");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured with autoflush so the launcher's lines can be searched after
        // it returns.
        System.setOut(new PrintStream(printed, true));
        try {
            Launch.main(new String[0]);
        } finally {
            System.setOut(out);
            Files.delete(file);
        }

        assertFalse(PalladiumClient.CONFIG.fastPositions.get());
        assertEquals(ResourceLocationDeduplication.NONE, PalladiumClient.CONFIG.resourceLocationDeduplication.get());
        assertTrue(PalladiumClient.CONFIG.chunkOptimizations.get());
        // The expected list fixes both the listener ids and the order they were registered in.
        assertEquals("[lorsara_palladium:palladium_shader_cache_reload_listener, lorsara_palladium:palladium_deduplication_cache_reload_listener]",
                ResourceManagerHelper.get(class_3264.field_14188).getReloadListeners().stream().map(l -> l.getFabricId().toString()).toList().toString());
        assertTrue(printed.toString().contains("Found mod lorsara_palladium"));
        assertTrue(printed.toString().contains("Built config screen ToadConfigScreen 'Palladium'"));
        assertTrue(printed.toString().contains("lorsara_palladium: 17 classes woven"), printed::toString);
    }
}
