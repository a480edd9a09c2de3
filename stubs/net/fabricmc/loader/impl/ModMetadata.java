// Stand-in for Fabric Loader's mod discovery: the fabric.mod.json files on the class path.
package net.fabricmc.loader.impl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ModMetadata {

    private ModMetadata() {
    }

    /**
     * Reads every fabric.mod.json that the current thread's class loader sees.
     */
    public static List<JsonObject> read() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            // Each file is parsed as plain JSON, with no schema check or dependency resolution,
            // unlike Fabric Loader's mod discovery.
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }
}
