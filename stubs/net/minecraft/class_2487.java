// Stand-in for Minecraft's NbtCompound (class_2487): named long arrays.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only long arrays, unlike Minecraft's compound, which holds every NBT type.
 */
public class class_2487 {

    private final Map<String, long[]> longArrays = new HashMap<>();

    public void method_10564(String key, long[] value) {
        this.longArrays.put(key, value);
    }

    public long[] method_10565(String key) {
        return this.longArrays.getOrDefault(key, new long[0]);
    }
}
