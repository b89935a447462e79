// Stand-in for Minecraft's ItemFrameEntity (class_1533).
package net.minecraft;

public class class_1533 extends class_1530 {
    private class_1799 heldStack = class_1799.field_8037;

    public class_1533(class_1937 world, class_2338 pos, class_2350 facing) {
        super(null, world, pos);
        this.field_7099 = facing;
    }

    public class_1799 method_6940() { return heldStack; }
    /**
     * Ignores update, which in the game makes nearby comparators update.
     */
    public void setHeldItemStack(class_1799 value, boolean update) { heldStack = value; }

    public void onPlace() {
    }
}
