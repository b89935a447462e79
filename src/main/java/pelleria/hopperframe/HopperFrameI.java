/*
 * A named filter of item stacks that hoppers expose; the tests key it by face names.
 */
package pelleria.hopperframe;

import java.util.HashMap;

import net.minecraft.class_1799;

public interface HopperFrameI {
    HashMap<String, class_1799> hopper$getFilter();

    void hopper$setFilter(String name, class_1799 stack);

    void hopper$removeFilter(String name);
}
