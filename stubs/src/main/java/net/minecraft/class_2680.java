// Stand-in for Minecraft's BlockState (class_2680): a hopper's, whose one property is FACING.
package net.minecraft;

public record class_2680(class_2350 facing) {
    public class_2350 method_11654(Object property) { return facing; }
}
