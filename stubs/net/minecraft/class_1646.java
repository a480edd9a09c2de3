// Stand-in for Minecraft's VillagerEntity (class_1646): its food values and its death handling, which logs the death.
package net.minecraft;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_1646 extends class_3988 {

    private static final Logger LOGGER = LoggerFactory.getLogger(class_1646.class);

    /**
     * One new item here, unlike Minecraft's four foods.
     */
    public static final Map<class_1792, Integer> field_18526 = Map.of(new class_1792(), 4);

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_6078(class_1282 source) {
        // Logs the source itself; Minecraft logs its death message text.
        LOGGER.info("Villager {} died, message: '{}'", this, source);
        this.calls.add("class_1646.method_6078");
        class_1297 attacker = source.method_5529();
        if (attacker != null) {
            this.method_20690(attacker);
        }
        this.method_30958();
        super.method_6078(source);
    }

    protected void method_20690(class_1297 attacker) {
        this.calls.add("method_20690");
    }

    protected void method_30958() {
        this.calls.add("method_30958");
    }
}
