// Stand-in for Minecraft's HopperBlock (class_2377): FACING, the direction a hopper pushes to.
package net.minecraft;

public class class_2377 {
    public static final Object field_11129 = "facing";
}
