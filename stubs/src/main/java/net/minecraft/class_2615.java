// Stand-in for Minecraft's Hopper (class_2615): the x, y, z of the hopper's centre.
package net.minecraft;

public interface class_2615 extends class_1263 {
    double method_11266();
    double method_11264();
    double method_11265();
}
