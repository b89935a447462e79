/*
 * JUnit tests that build worlds with Example's helpers and check the mod's hopper changes: frames
 * add faces to the filter, framed items decide what is pushed and pulled, and the filter survives
 * saving and loading. They need the mixins applied at load and read the run's log from
 * target/test.log.
 */
package pelleria.hopperframe;

import static net.minecraft.class_2350.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.TreeMap;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

class HopperFrameTest extends Example {
    final class_1799 stone = new class_1799("stone", 1), dirt = new class_1799("dirt", 1), sand = new class_1799("sand", 1);

    static String filter(class_2614 hopper) {
        // Sorted by face name, so the string always comes out in the same order.
        return new TreeMap<>(((HopperFrameI) hopper).hopper$getFilter()).toString();
    }

    static String log() throws Exception {
        return Files.readString(Path.of("target/test.log"));
    }

    @Test
    void loadAppliesTheMixinsAndCallsTheEntrypoint() throws Exception {
        assertTrue(hopper(0, 0, DOWN) instanceof HopperFrameI);
        assertTrue(log().contains("hopperframe loaded"));
    }

    @Test
    void framePlacedOnAHopperAddsAnEmptyFaceAndOnOtherBlocksNothing() {
        class_2614 hopper = hopper(0, 0, DOWN);
        frame(0, 0, NORTH);
        // Nothing is placed at (5, 0), so this frame hangs on no hopper and adds nothing.
        frame(5, 0, NORTH);
        assertEquals("{north=empty}", filter(hopper));
    }

    @Test
    void framedItemIsCopiedPoppedAndBrokenOff() {
        class_2614 hopper = hopper(0, 0, DOWN);
        class_1533 north = frame(0, 0, NORTH);
        north.setHeldItemStack(stone, true);
        frame(0, 0, EAST).setHeldItemStack(dirt, true);
        // The filter keeps its own copy, so resizing the framed stack still shows 1 stone.
        stone.method_7939(5);
        assertEquals("{east=1 dirt, north=1 stone}", filter(hopper));
        // An empty stack first clears the face to empty; a second empty set removes the face.
        north.setHeldItemStack(class_1799.field_8037, true);
        assertEquals("{east=1 dirt, north=empty}", filter(hopper));
        north.setHeldItemStack(class_1799.field_8037, true);
        assertEquals("{east=1 dirt}", filter(hopper));
    }

    @Test
    void pushMovesFramedItemsOnlyAndAnyWithoutAFramedItem() {
        class_2614 framed = hopper(0, 0, EAST, dirt, stone, sand), target = hopper(1, 0, DOWN);
        class_2614 emptyFramed = hopper(0, 2, EAST, dirt), plain = hopper(0, 4, EAST, dirt);
        hopper(1, 2, DOWN);
        hopper(1, 4, DOWN);
        frame(0, 0, NORTH).setHeldItemStack(stone, true);
        frame(0, 0, SOUTH).setHeldItemStack(sand, true);
        frame(0, 2, NORTH);
        // Three ticks let framed push only its framed stone and sand and keep dirt, while an empty
        // frame or no frame lets dirt go.
        for (class_2614 hopper : new class_2614[] {framed, framed, framed, emptyFramed, plain}) hopper.tick(world);
        assertEquals("[1 stone, 1 sand][1 dirt][][]", "" + target + framed + emptyFramed + plain);
    }

    @Test
    void pullLeavesFramedItemsWhileTheHopperAboveCanPushThem() {
        class_2614 filtering = hopper(0, 1, EAST, stone, dirt), lower = hopper(0, 0, DOWN), target = hopper(1, 1, DOWN);
        frame(0, 1, NORTH).setHeldItemStack(stone, true);
        // lower pulls from filtering above: the dirt moves on the first tick, and the framed stone
        // stays.
        lower.tick(world);
        lower.tick(world);
        assertEquals("[1 stone][1 dirt]", "" + filtering + lower);
        // A target full of 64-stone stacks, or of dirt that stone can't join, stops filtering's
        // push, so lower may then pull the framed stone.
        for (class_1799 fill : new class_1799[] {new class_1799("stone", 64), dirt}) {
            for (int i = 0; i < 5; i++) target.setStack(i, fill.method_7972());
            filtering.setStack(0, stone.method_7972());
            lower.tick(world);
            assertEquals("[]", filtering.toString());
        }
        class_2614 plain = hopper(5, 1, EAST, stone);
        hopper(5, 0, DOWN).tick(world);
        assertEquals("[]", plain.toString());
    }

    @Test
    void saveAndLoadKeepEachFace() throws Exception {
        class_2614 hopper = hopper(0, 0, DOWN), reloaded = hopper(2, 0, DOWN);
        frame(0, 0, NORTH).setHeldItemStack(new class_1799("stone", 2), true);
        frame(0, 0, EAST);
        class_2487 nbt = new class_2487();
        hopper.writeNbt(nbt);
        // A face with an item saves as a compound of id and Count; an empty face saves as the
        // string EMPTY.
        assertEquals("{east=EMPTY, north={Count=2, id=stone}}", nbt.toString());
        reloaded.readNbt(nbt);
        // Reading an empty compound afterwards must leave the loaded faces in place.
        reloaded.readNbt(new class_2487());
        assertEquals("{east=empty, north=2 stone}", filter(reloaded));
        assertTrue(log().contains(nbt.toString()));
    }
}
