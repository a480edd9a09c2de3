// Stand-in for Minecraft's ChunkRegion (class_3233): the chunk list it was built with.
package net.minecraft;

import java.util.List;

public class class_3233 {

    private final List<class_2791> field_14098;

    /**
     * Ignores all but the chunk list.
     */
    public class_3233(class_3218 world, List<class_2791> chunks, class_2806 status, int placementRadius) {
        this.field_14098 = chunks;
    }
}
