// Stand-in for Minecraft's ResourceFactory (class_5912): the text of a resource by its identifier.
package net.minecraft;

import java.io.IOException;

@FunctionalInterface
public interface class_5912 {
    String method_14486(class_2960 id) throws IOException;
}
