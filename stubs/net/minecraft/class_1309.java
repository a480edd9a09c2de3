// Stand-in for Minecraft's LivingEntity (class_1309): records the calls of its death handling, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1309 extends class_1297 {

    public final List<String> calls = new ArrayList<>();

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Only records the call; Minecraft's also drops loot.
     */
    public void method_6078(class_1282 source) {
        this.calls.add("class_1309.method_6078");
    }
}
