/*
 * Builds worlds of hoppers and item frames for a demo and for the tests that extend it. main ticks
 * a framed hopper four times, printing its contents and filter, then saves it to NBT and reads
 * that into a hopper in a fresh world.
 */
package pelleria.hopperframe;

import static net.minecraft.class_2350.*;

import net.minecraft.*;

/** The game's part: a hopper framed with stone pushes into a second one. */
public class Example {
    final class_1937 world = new class_1937();

    public static void main(String[] args) {
        Example game = new Example();
        class_2614 first = game.hopper(0, 0, EAST, new class_1799("dirt", 2), new class_1799("stone", 2)), second = game.hopper(1, 0, DOWN);
        game.frame(0, 0, NORTH).setHeldItemStack(new class_1799("stone", 1), true);
        // The update clause ticks after each print, so tick 0 shows the starting state and the
        // fourth tick's result is never printed.
        for (int tick = 0; tick < 4; tick++, first.tick(game.world)) {
            System.out.println("tick " + tick + ": first " + first + ", second " + second + ", filter " + ((HopperFrameI) first).hopper$getFilter());
        }
        class_2487 nbt = new class_2487();
        first.writeNbt(nbt);
        class_2614 reloaded = new Example().hopper(0, 0, EAST);
        reloaded.readNbt(nbt);
        System.out.println("saved " + nbt + ", reloaded filter " + ((HopperFrameI) reloaded).hopper$getFilter());
    }

    class_2614 hopper(int x, int y, class_2350 facing, class_1799... items) {
        class_2614 hopper = new class_2614(new class_2338(x, y, 0));
        world.place(new class_2338(x, y, 0), new class_2680(facing), hopper);
        // Each stack is copied, so shared stacks passed in are not changed by later transfers.
        for (int i = 0; i < items.length; i++) hopper.setStack(i, items[i].method_7972());
        return hopper;
    }

    class_1533 frame(int x, int y, class_2350 face) {
        // The frame sits one block out on the given face and faces away, so it hangs on that face
        // of the block at (x, y).
        class_1533 frame = new class_1533(world, new class_2338(x, y, 0).method_10079(face, 1), face);
        frame.onPlace();
        return frame;
    }
}
