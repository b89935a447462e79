// Stand-in for Minecraft's HopperBlockEntity (class_2614): five slots; a tick pushes one item, then pulls one.
package net.minecraft;

import java.util.Arrays;
import java.util.stream.IntStream;

public class class_2614 extends class_2586 implements class_2615 {
    private final class_1799[] inventory = new class_1799[5];
    private final class_2338 pos;

    public class_2614(class_2338 pos) {
        this.pos = pos;
        Arrays.fill(inventory, class_1799.field_8037);
    }

    public int method_5439() { return inventory.length; }
    public class_1799 method_5438(int slot) { return inventory[slot]; }
    public void setStack(int slot, class_1799 stack) { inventory[slot] = stack; }
    public double method_11266() { return pos.x() + 0.5; }
    public double method_11264() { return pos.y() + 0.5; }
    public double method_11265() { return pos.z() + 0.5; }

    public String toString() { return Arrays.stream(inventory).filter(stack -> !stack.method_7960()).toList().toString(); }

    /**
     * Reads nothing here, unlike the game, which loads the items and transfer cooldown.
     */
    public void readNbt(class_2487 nbt) {
    }

    /**
     * Writes nothing; the game saves the items and cooldown.
     */
    public void writeNbt(class_2487 nbt) {
    }

    /**
     * Moves items on every call, with none of the game's eight-tick cooldown.
     */
    public void tick(class_1937 world) {
        insert(world, pos, world.method_8320(pos), this);
        extract(world, this);
    }

    private static boolean insert(class_1937 world, class_2338 pos, class_2680 state, class_1263 inventory) {
        class_1263 target = method_11255(world, pos, state);
        for (int i = 0; i < inventory.method_5439() && target != null; i++) {
            if (!inventory.method_5438(i).method_7960() && transfer(inventory, i, target)) return true;
        }
        return false;
    }

    public static boolean extract(class_1937 world, class_2615 hopper) {
        class_1263 above = method_11248(world, hopper);
        return above != null && IntStream.range(0, above.method_5439()).anyMatch(slot -> transfer(above, slot, hopper));
    }

    private static boolean transfer(class_1263 from, int slot, class_1263 to) {
        class_1799 stack = from.method_5438(slot);
        for (int i = 0; i < to.method_5439() && !stack.method_7960(); i++) {
            class_1799 there = to.method_5438(i);
            if (there.method_7960() || method_11254(there, stack) && there.method_7947() < there.method_7914()) {
                class_1799 taken = from.method_5434(slot, 1);
                if (there.method_7960()) to.setStack(i, taken);
                else there.method_7939(there.method_7947() + 1);
                return true;
            }
        }
        return false;
    }

    /** The inventory above: the one a hopper there would point into if it faced up. */
    public static class_1263 method_11248(class_1937 world, class_2615 hopper) {
        return method_11255(world, ((class_2614) hopper).pos, new class_2680(class_2350.UP));
    }

    public static class_1263 method_11255(class_1937 world, class_2338 pos, class_2680 state) {
        return world.method_8321(pos.method_10079(state.method_11654(class_2377.field_11129), 1)) instanceof class_1263 inventory ? inventory : null;
    }

    /**
     * Ignores side and checks every slot; the game checks only the slots a sided inventory opens
     * to that side.
     */
    public static boolean method_11258(class_1263 inventory, class_2350 side) {
        return IntStream.range(0, inventory.method_5439()).mapToObj(inventory::method_5438).allMatch(stack -> stack.method_7947() >= stack.method_7914());
    }

    public static boolean method_11244(class_1263 inventory, class_1799 stack, int slot, class_2350 side) {
        return !(inventory instanceof class_1278 sided) || IntStream.of(sided.method_5494(side)).anyMatch(i -> i == slot);
    }

    public static boolean method_11254(class_1799 a, class_1799 b) {
        return a.method_7947() <= a.method_7914() && class_1799.method_7987(a, b);
    }
}
