// Stand-in for Minecraft's AbstractDecorationEntity (class_1530): field_7099 faces away from the block it hangs on.
package net.minecraft;

public abstract class class_1530 {
    private final class_1937 world;
    protected class_2350 field_7099;
    protected class_2338 field_7100;

    protected class_1530(class_1299<? extends class_1530> entityType, class_1937 world) { this.world = world; }

    protected class_1530(class_1299<? extends class_1530> entityType, class_1937 world, class_2338 attachedBlockPos) {
        this(entityType, world);
        this.field_7100 = attachedBlockPos;
    }

    public class_1937 method_37908() { return world; }
}
