// Stand-in for Minecraft's CuboidBlockIterator (class_3980): every position of an inclusive box, x fastest, then y, then z.
package net.minecraft;

/**
 * Has no method_18674, which Minecraft's iterator has for counting the current position's
 * coordinates that lie on the box's edge.
 */
public class class_3980 {

    private final int startX;
    private final int startY;
    private final int startZ;
    private final int sizeX;
    private final int sizeY;
    private final int total;
    private int counted;
    private int x;
    private int y;
    private int z;

    public class_3980(int startX, int startY, int startZ, int endX, int endY, int endZ) {
        this.startX = startX;
        this.startY = startY;
        this.startZ = startZ;
        this.sizeX = endX - startX + 1;
        this.sizeY = endY - startY + 1;
        this.total = this.sizeX * this.sizeY * (endZ - startZ + 1);
    }

    public boolean method_17963() {
        if (this.counted == this.total) {
            return false;
        }
        this.x = this.startX + this.counted % this.sizeX;
        int rest = this.counted / this.sizeX;
        this.y = this.startY + rest % this.sizeY;
        this.z = this.startZ + rest / this.sizeY;
        this.counted++;
        return true;
    }

    public int method_18671() {
        return this.x;
    }

    public int method_18672() {
        return this.y;
    }

    public int method_18673() {
        return this.z;
    }
}
