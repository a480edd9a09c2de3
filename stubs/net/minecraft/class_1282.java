// Stand-in for Minecraft's DamageSource (class_1282): the attacker, if any.
package net.minecraft;

public class class_1282 {

    private final class_1297 attacker;

    /**
     * Takes only an attacker, unlike Minecraft's DamageSource.
     */
    public class_1282(class_1297 attacker) {
        this.attacker = attacker;
    }

    public class_1297 method_5529() {
        return this.attacker;
    }
}
