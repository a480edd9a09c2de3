// Stand-in for Minecraft's MinecraftClient (class_310): the one client and its window, made on first use.
package net.minecraft;

public final class class_310 {

    public static final boolean field_1703 = System.getProperty("os.name").startsWith("Mac");

    private static class_310 instance;

    private final class_1041 window = new class_1041(854, 480);

    private class_310() {
    }

    /**
     * Minecraft returns its startup client and never creates one here.
     */
    public static synchronized class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    public class_1041 method_22683() {
        return this.window;
    }
}
