/*
 * Keeps the filter of the hopper an item frame hangs on in step with the frame. Placing the frame
 * registers an empty filter for its facing side. Changing the held item sets that side to the new
 * item, or removes the side when the old and new items are both empty.
 */
package pelleria.hopperframe.mixin;

import net.minecraft.class_1299;
import net.minecraft.class_1530;
import net.minecraft.class_1533;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pelleria.hopperframe.HopperFrameI;

@Mixin(class_1533.class)
public abstract class ItemFrameMixin extends class_1530 {


    /**
     * Gives the frame's current held item, still the old one because the hook runs at the head.
     */
    @Shadow public abstract class_1799 method_6940();

    protected ItemFrameMixin(class_1299<? extends class_1530> entityType, class_1937 world, class_2338 attachedBlockPos) {
        super(entityType, world, attachedBlockPos);
    }

    protected ItemFrameMixin(class_1299<? extends class_1530> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Inject(at=@At("HEAD"), method="onPlace")
    public void setFilterOnPlace(CallbackInfo ci) {
        class_2586 block_entity = getConnectedBlockEntity();
        class_2350 facing = this.field_7099;
        if (block_entity instanceof HopperFrameI hopper) {
            // Marks the side as framed without an item, which places no restriction while every
            // frame on the hopper is empty.
            hopper.hopper$setFilter(facing.method_10151(), class_1799.field_8037);
        }
    }

    @Inject(at=@At("HEAD"), method="setHeldItemStack(Lnet/minecraft/item/ItemStack;Z)V")
    public void changeFilter(class_1799 value, boolean update, CallbackInfo ci) {
        class_2586 block_entity = getConnectedBlockEntity();
        class_2350 facing = this.field_7099;
        if(block_entity instanceof HopperFrameI hopper) {
            if (method_6940().method_7960() && value.method_7960()){
                hopper.hopper$removeFilter(facing.method_10151());
            } else{
                hopper.hopper$setFilter(facing.method_10151(), value);
            }
        }
    }

    @Unique
    private class_2586 getConnectedBlockEntity() {
        class_1937 world = method_37908();
        class_2350 facing = this.field_7099;
        class_2338 frame_pos = this.field_7100;
        // Steps one block against the facing, to the block the frame hangs on; e.g. a frame at (5,
        // 70, 5) facing north gives (5, 70, 6).
        class_2338 block_pos = frame_pos.method_10079(facing,-1);
        return world.method_8321(block_pos);
    }



}
