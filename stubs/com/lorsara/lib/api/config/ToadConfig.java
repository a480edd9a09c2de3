// Stand-in for the maker's config library: entries registered in order, saved to and loaded from <name>.json in the config folder.
package com.lorsara.lib.api.config;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorsara.lib.api.config.entry.ConfigEntry;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ToadConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger("ToadConfig");

    private final Supplier<String> name;
    private final List<Object> elements = new ArrayList<>();

    protected ToadConfig(Supplier<String> name) {
        this.name = name;
    }

    public abstract class_2561 title();

    /**
     * Pages and entries, in the order given; returns what it was given.
     */
    public <T> T register(T element) {
        this.elements.add(element);
        return element;
    }

    public Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(this.name.get() + ".json");
    }

    public void save() {
        JsonObject json = new JsonObject();
        for (Object element : this.elements) {
            if (element instanceof ConfigEntry<?, ?> entry) {
                json.add(entry.key(), entry.encode());
            }
        }
        Path path = this.path();
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, new GsonBuilder().setPrettyPrinting().create().toJson(json));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads the saved values back; a missing file is written with the current values.
     */
    public void load() {
        Path path = this.path();
        if (Files.notExists(path)) {
            this.save();
            LOGGER.info("Wrote default config to {}", path);
            return;
        }
        JsonObject json;
        try {
            json = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Object element : this.elements) {
            if (element instanceof ConfigEntry<?, ?> entry && json.has(entry.key())) {
                entry.decode(json.get(entry.key()));
            }
        }
        LOGGER.info("Loaded config from {}", path);
    }
}
