// Stand-in for Minecraft's PostEffectProcessor (class_279): the targets and passes of a post-effect definition.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_279 {

    private final List<class_283> field_1497 = new ArrayList<>();
    private final Map<String, class_276> field_1495 = new HashMap<>();
    private final List<class_276> field_1496 = new ArrayList<>();
    private final class_276 field_1501;

    /**
     * A target named by a string takes the main framebuffer's size; one given as an object its own.
     */
    public class_279(class_1060 textureManager, class_5912 factory, class_276 framebuffer, class_2960 id) throws IOException {
        this.field_1501 = framebuffer;
        JsonObject definition = JsonParser.parseString(factory.method_14486(id)).getAsJsonObject();
        for (JsonElement element : definition.getAsJsonArray("targets")) {
            if (element.isJsonPrimitive()) {
                class_276 target = new class_276(framebuffer.field_1482, framebuffer.field_1481);
                this.field_1495.put(element.getAsString(), target);
                this.field_1496.add(target);
            } else {
                JsonObject target = element.getAsJsonObject();
                this.field_1495.put(target.get("name").getAsString(), new class_276(target.get("width").getAsInt(), target.get("height").getAsInt()));
            }
        }
        for (JsonElement element : definition.getAsJsonArray("passes")) {
            JsonObject pass = element.getAsJsonObject();
            class_283 postPass = new class_283(factory, pass.get("name").getAsString(),
                    this.method_1264(pass.get("intarget").getAsString()), this.method_1264(pass.get("outtarget").getAsString()), false);
            if (pass.has("auxtargets")) {
                // Each aux id is looked up only as a target here; Minecraft's also loads a texture
                // when no target has that id, and reads the pass's uniforms.
                for (JsonElement aux : pass.getAsJsonArray("auxtargets")) {
                    class_276 target = this.method_1264(aux.getAsJsonObject().get("id").getAsString());
                    postPass.method_1292(aux.getAsJsonObject().get("name").getAsString(), target::method_30277, target.field_1482, target.field_1481);
                }
            }
            this.field_1497.add(postPass);
        }
    }

    /**
     * The framebuffer "minecraft:main", or a target of the definition by its name.
     */
    public class_276 method_1264(String name) {
        return "minecraft:main".equals(name) ? this.field_1501 : this.field_1495.get(name);
    }
}
