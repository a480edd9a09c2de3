// Stand-in for Minecraft's BitSetVoxelSet (class_244): one bit per cell of an x by y by z box.
package net.minecraft;

import java.util.BitSet;

public class class_244 {

    private final BitSet field_1359;
    private final int sizeY;
    private final int sizeZ;

    public class_244(int sizeX, int sizeY, int sizeZ) {
        this.field_1359 = new BitSet(sizeX * sizeY * sizeZ);
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
    }

    public void method_1049(int x, int y, int z) {
        // Only sets the bit; Minecraft's also widens the stored bounds.
        this.field_1359.set(this.index(x, y, z));
    }

    public boolean method_1063(int x, int y, int z) {
        return this.field_1359.get(this.index(x, y, z));
    }

    private int index(int x, int y, int z) {
        return (x * this.sizeY + y) * this.sizeZ + z;
    }
}
