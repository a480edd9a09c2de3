// Stand-in for Minecraft's ResourceReloader (class_3302): one reload, run to its end on the calling thread.
package net.minecraft;

public interface class_3302 {
    void reload(class_3300 manager, class_3695 profiler);
}
