// Stand-in for Minecraft's ItemStack (class_1799): an item id and a count.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799("air", 0);

    private final String item;
    private int count;

    public class_1799(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return count <= 0; }
    public int method_7947() { return count; }
    public void method_7939(int count) { this.count = count; }
    /**
     * Always 64 here, unlike the game, where the item sets the maximum.
     */
    public int method_7914() { return 64; }
    public class_1799 method_7972() { return method_7960() ? field_8037 : new class_1799(item, count); }
    public static boolean method_7987(class_1799 a, class_1799 b) { return a.item.equals(b.item); }

    public class_2487 method_7953(class_2487 nbt) {
        nbt.values.put("id", item);
        nbt.values.put("Count", count);
        return nbt;
    }

    public static class_1799 method_7915(class_2487 nbt) {
        return nbt.method_10545("id") ? new class_1799((String) nbt.values.get("id"), (int) nbt.values.get("Count")) : field_8037;
    }

    public String toString() { return method_7960() ? "empty" : count + " " + item; }
}
