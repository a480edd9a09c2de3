// Stand-in for Fabric Loader's client launch: starts the mods as the game would, then prints what it did.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.impl.ModMetadata;
import net.minecraft.class_3264;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.MixinEnvironment;

public final class Launch {

    private Launch() {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        List<JsonObject> mods = ModMetadata.read();
        for (JsonObject mod : mods) {
            System.out.println("Found mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());
        }
        // Only client entrypoints run here; Fabric Loader runs main entrypoints before them on a
        // client.
        for (String name : entrypoints(mods, "client")) {
            ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
            System.out.println("Initialised client entrypoint " + name);
        }

        for (IdentifiableResourceReloadListener listener : ResourceManagerHelper.get(class_3264.field_14188).getReloadListeners()) {
            listener.reload(id -> {
                throw new FileNotFoundException(id.toString());
            }, null);
            System.out.println("Reloaded resources through " + listener.getFabricId());
        }

        for (String name : entrypoints(mods, "modmenu")) {
            class_437 screen = ((ModMenuApi) Class.forName(name).getDeclaredConstructor().newInstance()).getModConfigScreenFactory().create(null);
            System.out.println("Built config screen " + screen.getClass().getSimpleName() + " '" + screen.method_25440() + "' from " + name);
        }

        // Loads every class that a mixin targets and has not been loaded yet, as the game would in play.
        MixinEnvironment.getCurrentEnvironment().audit();
        for (JsonObject mod : mods) {
            if (mod.has("mixins")) {
                System.out.println("Applied mixin config " + mod.get("mixins") + " of " + mod.get("id").getAsString() + ": " + Agent.WOVEN.size() + " classes woven");
            }
        }
    }

    private static List<String> entrypoints(List<JsonObject> mods, String type) {
        List<String> names = new ArrayList<>();
        for (JsonObject mod : mods) {
            if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has(type)) {
                // Each entry must be a class name string here; Fabric Loader also takes objects
                // naming a language adapter, and member references.
                for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(type)) {
                    names.add(name.getAsString());
                }
            }
        }
        return names;
    }
}
