// Stand-in for Minecraft's GlDebugInfo (class_4494): the current GL context's vendor string.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

public final class class_4494 {

    private class_4494() {
    }

    /**
     * Null while no GL context is current on this thread.
     */
    public static String method_22088() {
        return GLFW.glfwGetCurrentContext() == 0L ? null : GL11.glGetString(GL11.GL_VENDOR);
    }
}
