// Stand-in for Minecraft's RenderSystem: records the depth functions and texture units it is given; the thread is not checked.
package com.mojang.blaze3d.systems;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

public final class RenderSystem {

    public static final IntList DEPTH_FUNCTIONS = new IntArrayList();
    public static final IntList ACTIVE_TEXTURES = new IntArrayList();

    private RenderSystem() {
    }

    public static void assertOnRenderThread() {
    }

    /**
     * Only recorded here, while the game's depthFunc and activeTexture pass the value on to
     * OpenGL.
     */
    public static void depthFunc(int function) {
        DEPTH_FUNCTIONS.add(function);
    }

    public static void activeTexture(int texture) {
        ACTIVE_TEXTURES.add(texture);
    }
}
