// Stand-in for Minecraft's World (class_1937): block states and block entities by position.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    public void place(class_2338 pos, class_2680 state, class_2586 blockEntity) {
        states.put(pos, state);
        blockEntities.put(pos, blockEntity);
    }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }
    /**
     * Null where nothing was placed; the game gives air.
     */
    public class_2680 method_8320(class_2338 pos) { return states.get(pos); }
}
