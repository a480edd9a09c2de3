// Stand-in for Minecraft's ChunkSectionPos (class_4076): a section position, its packed long form and the positions of a box.
package net.minecraft;

import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * A record here rather than Minecraft's subclass of Vec3i, so it offers only the x(), y() and z()
 * accessors and none of the vector or section methods.
 */
public record class_4076(int x, int y, int z) {

    public static class_4076 method_18676(int x, int y, int z) {
        return new class_4076(x, y, z);
    }

    public static long asLong(int x, int y, int z) {
        return ((long) x & 0x3FFFFFL) << 42 | (long) y & 0xFFFFFL | ((long) z & 0x3FFFFFL) << 20;
    }

    public static Stream<class_4076> stream(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        class_3980 cursor = new class_3980(minX, minY, minZ, maxX, maxY, maxZ);
        long size = (long) (maxX - minX + 1) * (maxY - minY + 1) * (maxZ - minZ + 1);
        return StreamSupport.stream(new Spliterators.AbstractSpliterator<class_4076>(size, Spliterator.SIZED) {
            @Override
            public boolean tryAdvance(Consumer<? super class_4076> action) {
                if (!cursor.method_17963()) {
                    return false;
                }
                action.accept(method_18676(cursor.method_18671(), cursor.method_18672(), cursor.method_18673()));
                return true;
            }
        }, false);
    }
}
