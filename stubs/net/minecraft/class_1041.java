// Stand-in for Minecraft's Window (class_1041): a hidden GLFW window whose GL context is current on the thread that made it.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public final class class_1041 {

    private final int framebufferWidth;
    private final int framebufferHeight;

    public class_1041(int width, int height) {
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start; is a display (Xvfb) there?");
        }
        GLFW.glfwDefaultWindowHints();
        // Kept hidden here, whereas Minecraft shows its window.
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        long handle = GLFW.glfwCreateWindow(width, height, "Minecraft", 0L, 0L);
        if (handle == 0L) {
            throw new IllegalStateException("No GL window could be made");
        }
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
        int[] w = new int[1];
        int[] h = new int[1];
        GLFW.glfwGetFramebufferSize(handle, w, h);
        this.framebufferWidth = w[0];
        this.framebufferHeight = h[0];
    }

    public int method_4489() {
        return this.framebufferWidth;
    }

    public int method_4506() {
        return this.framebufferHeight;
    }
}
