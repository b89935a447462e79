// Stand-in for Minecraft's BlockPos (class_2338).
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public class_2338 method_10079(class_2350 dir, int n) {
        return new class_2338(x + dir.x * n, y + dir.y * n, z + dir.z * n);
    }
}
