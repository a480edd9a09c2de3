// Stand-in for Minecraft's BasicBakedModel (class_1093): its quads, and its quads by face.
package net.minecraft;

import java.util.List;
import java.util.Map;

public class class_1093 {

    protected final List<class_777> field_5411;
    protected final Map<class_2350, List<class_777>> field_5414;

    /**
     * Keeps only the quads; Minecraft's also stores the other arguments.
     */
    public class_1093(List<class_777> quads, Map<class_2350, List<class_777>> faceQuads, boolean usesAo, boolean isSideLit, boolean hasDepth, class_1058 sprite, class_809 transformation) {
        this.field_5411 = quads;
        this.field_5414 = faceQuads;
    }
}
