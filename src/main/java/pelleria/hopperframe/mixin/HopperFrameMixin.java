/*
 * Adds per-side item filters to the hopper block entity, held in a map from direction name to
 * stack. Item frame hooks fill the map through the HopperFrameI methods. The map is saved and
 * restored with the block's NBT and read on two transfer paths. When pushing, a slot whose item
 * fails the filter reads as empty, so it stays put. When another hopper pulls from a filtering
 * hopper, a matching slot is hidden from the pull as long as the filtering hopper can push a
 * matching item through its own output.
 */
package pelleria.hopperframe.mixin;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntPredicate;
import java.util.stream.IntStream;

import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2377;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2614;
import net.minecraft.class_2615;
import net.minecraft.class_2680;
import net.minecraft.class_3532;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pelleria.hopperframe.HopperFrame;
import pelleria.hopperframe.HopperFrameI;

@Mixin(class_2614.class)
public abstract class HopperFrameMixin implements HopperFrameI {
    @Unique
    public HashMap<String, class_1799> filter = new HashMap<>();

    @Override
    public HashMap<String, class_1799> hopper$getFilter() {
        return this.filter;
    }

    @Override
    public void hopper$setFilter(String name, class_1799 stack) {
        // Putting under a name already present replaces that side's filter.
        filter.put(name, stack.method_7972());
    }

    @Override
    public void hopper$removeFilter(String name) {
        filter.remove(name);
    }

    /**
     * Runs before the hopper's own read and rebuilds an entry for each direction whose name is a
     * key in the tag; the text EMPTY gives the empty stack, anything else is parsed as a stack,
     * and sides missing from the tag keep their current entry.
     */
    @Inject(at = @At("HEAD"), method = "readNbt")
    protected void readNbt(class_2487 nbt, CallbackInfo ci) {
        for (class_2350 dir : class_2350.values()) {
            // HOPPER DIRECTION FILTER GETTER
            var nbt_item = nbt.method_10562(dir.method_10151());
            if (nbt_item != null && nbt.method_10545(dir.method_10151())) {
                HopperFrame.LOGGER.info(nbt.toString());
                if (nbt_item.method_10714().equals("EMPTY")) {
                    this.filter.put(dir.method_10151(), class_1799.field_8037);
                } else {
                    var stack = class_1799.method_7915(nbt_item);
                    this.filter.put(dir.method_10151(), stack);
                }
            }
        }
    }

    /**
     * Writes empty filters as the text EMPTY so the side still counts as framed after reloading;
     * other filters go in as a nested compound holding the stack.
     */
    @Inject(at = @At("HEAD"), method = "writeNbt")
    protected void writeNbt(class_2487 nbt, CallbackInfo ci) {
        for (Map.Entry<String, class_1799> entry : filter.entrySet()) {
            var dir = entry.getKey();
            // HOPPER DIRECTION FILTER SETTER
            if (entry.getValue().method_7960()) {
                nbt.method_10582(dir, "EMPTY");
                continue;
            }
            var nbt_item = new class_2487();
            entry.getValue().method_7953(nbt_item);
            nbt.method_10566(dir, nbt_item);
        }
    }

    // DIRECTION-UNAWARE FILTERING (PUSH) --------------
    @Redirect(method = "insert", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/inventory/Inventory;getStack(I)Lnet/minecraft/item/ItemStack;",
            ordinal = 0
    ))
    private static class_1799 filterPushStacks(class_1263 instance, int i) {
        // Replaces the first slot read in insert; an empty result for a non-matching slot makes
        // insert see nothing to push there.
        return getFilteredStack((class_2614) instance, i);
    }

    // DIRECTION-UNAWARE FILTERING (PULL) --------------
    @Redirect(method = "extract(Lnet/minecraft/world/World;Lnet/minecraft/block/entity/Hopper;)Z", at = @At(
            value = "INVOKE",
            target = "Ljava/util/stream/IntStream;anyMatch(Ljava/util/function/IntPredicate;)Z"
    ))
    private static boolean filterExtractableStacks(IntStream instance, IntPredicate intPredicate, class_1937 world, class_2615 hopper) {
        // Wraps the original predicate: a slot is skipped when the filtering hopper above
        // matches its item and can already push a filtered item onward.
        return instance.anyMatch(slot -> {
            // Looked up again for every slot tested; when it is null only the original check
            // applies.
            var inventory = class_2614.method_11248(world, hopper);
            // Floors the pulling hopper's coordinates and steps one block up, e.g. a hopper at
            // (3.5, 64.0, -2.5) gives (3, 65, -3).
            class_2338 inputPos = new class_2338(class_3532.method_15357(hopper.method_11266()), class_3532.method_15357(hopper.method_11264() + 1.0), class_3532.method_15357(hopper.method_11265()));
            class_2586 inputBlock = world.method_8321(inputPos);
            if (inputBlock instanceof HopperFrameI inputHopper) {
                if (!inputHopper.hopper$getFilter().isEmpty() && inventory != null) {
                    // Returning false marks the slot as not extractable. tryInsert leaves the
                    // counts as they were, so the matching item stays in the filtering hopper
                    // while it has somewhere to go.
                    if (matchFilter(inputHopper, inventory.method_5438(slot)) && tryInsert(world, inputPos, (class_2614) inputHopper)) return false;
                }
            }
            // If all fine with the filter, return the OG check.
            return intPredicate.test(slot);
        });
    }

    /**
     * Returns the hopper's stack in slot i when it passes matchFilter, otherwise the empty stack.
     */
    @Unique
    private static class_1799 getFilteredStack(class_2614 block, int i) {
        class_1799 target = block.method_5438(i);
        HopperFrameI hopper = (HopperFrameI) block;
        if (matchFilter(hopper, target))
            return target;
        else
            return class_1799.field_8037;
    }

    /**
     * Accepts any target when the map is empty or every frame is empty. Otherwise it accepts only
     * a target that method_7987 finds equal to some filter stack. E.g. with {north: empty, east:
     * X}, X passes but Y fails, because the east frame holds an item.
     */
    @Unique
    private static boolean matchFilter(HopperFrameI hopper, class_1799 target) {
        if (hopper.hopper$getFilter().isEmpty())
            return true;
        // else do some filtering on target
        boolean onlyEmpty = true;
        for (var filter : hopper.hopper$getFilter().values()) {
            if (!filter.method_7960()) onlyEmpty = false;
            if (class_1799.method_7987(filter, target)) return true;
        }
        // Only empty frames attached: treat as no filter.
        return onlyEmpty;
    }

    /**
     * Checks whether the hopper at pos could push one filtered item into the inventory it outputs
     * to, reading the side from the hopper's facing.
     */
    @Unique
    private static boolean tryInsert(class_1937 world, class_2338 pos, class_2614 blockEntity) {
        class_2680 blockState = world.method_8320(pos);
        class_1263 inventory = class_2614.method_11255(world, pos, blockState);
        // If there is an inventory
        if (inventory != null) {
            // Side of the target inventory facing the hopper
            class_2350 direction = blockState.method_11654(class_2377.field_11129).method_10153();
            // If the target inventory is not full
            if (!class_2614.method_11258(inventory, direction)) {
                // Only slots that pass the filter are tried, and the first one that would fit ends
                // the search.
                for (int i = 0; i < blockEntity.method_5439(); ++i) {
                    class_1799 itemStack = getFilteredStack(blockEntity, i);
                    if (!itemStack.method_7960()) {
                        int j = itemStack.method_7947();
                        // Probe with a single item, then restore the original count.
                        boolean success = tryTransfer(inventory, blockEntity.method_5434(i, 1), direction);
                        itemStack.method_7939(j);
                        if (success) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses only the slots open from the given side when the target has per-side slots and a side
     * is known; otherwise it tries every slot in order, returning true at the first that could
     * take the stack.
     */
    @Unique
    private static boolean tryTransfer(class_1263 to, class_1799 stack, @Nullable class_2350 side) {
        if (to instanceof class_1278 sidedInventory && side != null) {
            int[] slots = sidedInventory.method_5494(side);
            for (int i = 0; i < slots.length && !stack.method_7960(); ++i) {
                if (tryTransfer(to, stack, slots[i], side)) return true;
            }
        } else {
            int j = to.method_5439();
            for (int i = 0; i < j && !stack.method_7960(); ++i) {
                if (tryTransfer(to, stack, i, side)) return true;
            }
        }
        return false;
    }

    @Unique
    private static boolean tryTransfer(class_1263 to, class_1799 stack, int slot, @Nullable class_2350 side) {
        // Read before the acceptance check so the room left can be measured against the slot's
        // current contents.
        class_1799 itemStack = to.method_5438(slot);
        if (class_2614.method_11244(to, stack, slot, side)) {
            boolean couldTransfer = false; // false to continue
            if (itemStack.method_7960()) { // If target is empty
                couldTransfer = true; // break
            } else if (class_2614.method_11254(itemStack, stack)) { // If itemStacks match
                // E.g. with a limit of 64 and 60 already in the slot, one item leaves room 4 and
                // min(1, 4) = 1, so true; a full slot gives 0 and false.
                int i = stack.method_7914() - itemStack.method_7947(); // calc how much room is left
                int j = Math.min(stack.method_7947(), i);
                couldTransfer = j > 0; // break if did something, continue if not
            }
            return couldTransfer;
        }
        return false;
    }
}
