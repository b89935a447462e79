// Stand-in for Minecraft's NbtCompound (class_2487): named strings, numbers and compounds.
package net.minecraft;

import java.util.TreeMap;

public class class_2487 {
    final TreeMap<String, Object> values = new TreeMap<>();

    public void method_10566(String key, class_2487 compound) { values.put(key, compound); }
    public void method_10582(String key, String value) { values.put(key, value); }
    public boolean method_10545(String key) { return values.containsKey(key); }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /**
     * Map form with equals signs, not the game's SNBT.
     */
    public String method_10714() { return values.toString(); }

    public String toString() { return method_10714(); }
}
