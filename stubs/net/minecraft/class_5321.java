// Stand-in for Minecraft's RegistryKey (class_5321): the registry's identifier and the value's.
package net.minecraft;

public final class class_5321<T> {

    private final class_2960 field_25137;
    private final class_2960 field_25138;

    /**
     * Public and not interned here, unlike Minecraft.
     */
    public class_5321(class_2960 registry, class_2960 value) {
        this.field_25137 = registry;
        this.field_25138 = value;
    }

    public class_2960 method_41185() {
        return this.field_25137;
    }

    public class_2960 method_29177() {
        return this.field_25138;
    }
}
