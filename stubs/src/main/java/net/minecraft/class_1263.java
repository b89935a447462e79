// Stand-in for Minecraft's Inventory (class_1263); method_5434 leaves the same stack object in the slot.
package net.minecraft;

public interface class_1263 {
    int method_5439();
    class_1799 method_5438(int slot);
    void setStack(int slot, class_1799 stack);

    default class_1799 method_5434(int slot, int n) {
        class_1799 stack = method_5438(slot), taken = stack.method_7972();
        taken.method_7939(Math.min(n, stack.method_7947()));
        stack.method_7939(stack.method_7947() - taken.method_7947());
        return taken;
    }
}
