/*
 * Checks CompassDataHandler directly: the ordered list of lodestone bindings in a compass tag, its
 * selected index, the broken flag and the conversion of the vanilla Lodestone keys. The compass
 * helper binds through addLodestone and then writes CurrentLodestoneIndex by hand, so a test can
 * pick a selection without cycling.
 */
package io.quavaro.betterlodestones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quavaro.betterlodestones.config.ConfigManager;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class CompassDataHandlerTest {
    private static final class_5321<class_1937> OVERWORLD = dimension("overworld");
    /**
     * A, B and C differ only in x (1, 2, 3, all at y 64 and z 0), so the order of a returned list
     * tells them apart.
     */
    private static final class_4208 A = at(1, OVERWORLD);
    private static final class_4208 B = at(2, OVERWORLD);
    private static final class_4208 C = at(3, OVERWORLD);

    private static class_5321<class_1937> dimension(String name) {
        return class_5321.method_29179(class_7924.field_41223, new class_2960(name));
    }

    private static class_4208 at(int x, class_5321<class_1937> dimension) {
        return class_4208.method_19443(dimension, new class_2338(x, 64, 0));
    }

    /**
     * Binds the positions in the order given, then overwrites the index; current is not checked
     * against the number of bindings.
     */
    private static class_1799 compass(int current, class_4208... bindings) {
        class_1799 compass = new class_1799(class_1802.field_8251);
        for (class_4208 binding : bindings) {
            CompassDataHandler.addLodestone(compass, binding);
        }
        // Written last because the first addLodestone already sets this key, as the first test
        // checks.
        compass.method_7948().method_10569("CurrentLodestoneIndex", current);
        return compass;
    }

    @Test
    void addingSkipsDuplicatesAndSelectsTheFirst() {
        class_1799 compass = new class_1799(class_1802.field_8251);
        CompassDataHandler.addLodestone(compass, A);
        assertTrue(compass.method_7969().method_10545("CurrentLodestoneIndex"));
        CompassDataHandler.addLodestone(compass, B);
        // A is already bound, so this add must leave [A, B] unchanged with A still selected.
        CompassDataHandler.addLodestone(compass, A);
        assertEquals(List.of(A, B), CompassDataHandler.getLodestones(compass));
        assertEquals(A, CompassDataHandler.getCurrentLodestone(compass).orElseThrow());
    }

    @Test
    void removingKeepsTheCurrentBindingSelected() {
        // Removing an entry before the selection: index 1 (B) of [A, B, C] must become index 0 of
        // [B, C], still B.
        class_1799 before = compass(1, A, B, C);
        CompassDataHandler.removeLodestone(before, A);
        assertEquals(B, CompassDataHandler.getCurrentLodestone(before).orElseThrow());

        // Removing the selected last entry: index 2 no longer fits [A, B], and B, the new last, is
        // expected.
        class_1799 atLast = compass(2, A, B, C);
        CompassDataHandler.removeLodestone(atLast, C);
        assertEquals(B, CompassDataHandler.getCurrentLodestone(atLast).orElseThrow());

        class_1799 after = compass(0, A, B, C);
        CompassDataHandler.removeLodestone(after, C);
        assertEquals(A, CompassDataHandler.getCurrentLodestone(after).orElseThrow());

        // Emptying the list must drop both keys rather than leave an empty list and a stale index.
        class_1799 only = compass(0, A);
        CompassDataHandler.removeLodestone(only, A);
        assertFalse(only.method_7969().method_10545("BetterLodestones"));
        assertFalse(only.method_7969().method_10545("CurrentLodestoneIndex"));
    }

    @Test
    void cyclingWrapsAround() {
        // Three bindings from index 1: one cycle gives 2, the next wraps to 0.
        class_1799 compass = compass(1, A, B, C);
        class_1937 level = new class_1937(OVERWORLD);
        CompassDataHandler.cycleToNextLodestone(compass, level);
        assertEquals(2, CompassDataHandler.getCurrentLodestoneIndex(compass));
        CompassDataHandler.cycleToNextLodestone(compass, level);
        assertEquals(0, CompassDataHandler.getCurrentLodestoneIndex(compass));
    }

    @Test
    void entryWithUnparsableDimensionIsSkipped() {
        class_1799 compass = compass(0, A);
        // An entry with only an invalid Dimension string, appended straight to the stored list,
        // must be skipped while A still parses.
        class_2487 bad = new class_2487();
        bad.method_10582("Dimension", "Not An Id");
        compass.method_7969().method_10554("BetterLodestones", 10).add(bad);
        assertEquals(List.of(A), CompassDataHandler.getLodestones(compass));
    }

    @Test
    void validationFlagsABrokenLodestoneOnlyInItsOwnDimension() {
        // Nothing has been placed at A in this fresh level, so validation must flag the binding.
        class_1799 compass = compass(0, A);
        class_1937 overworld = new class_1937(OVERWORLD);
        CompassDataHandler.validateCurrentLodestone(compass, overworld);
        assertTrue(CompassDataHandler.hasBrokenLodestone(compass));

        overworld.method_8652(A.method_19446(), class_2246.field_23261.defaultBlockState(), 3);
        CompassDataHandler.validateCurrentLodestone(compass, overworld);
        assertFalse(CompassDataHandler.hasBrokenLodestone(compass));

        // Flagged by hand, then validated in a level keyed to the_nether, where A does not lie:
        // the flag must be cleared.
        CompassDataHandler.markLodestoneAsBroken(compass);
        CompassDataHandler.validateCurrentLodestone(compass, new class_1937(dimension("the_nether")));
        assertFalse(CompassDataHandler.hasBrokenLodestone(compass));
    }

    @Test
    void vanillaBindingIsConvertedOnlyOnACompassThatHasOne() {
        // The vanilla keys give X=1 and Y=64 but no Z, and the converted binding must equal A,
        // whose z is 0.
        class_2487 pos = new class_2487();
        pos.method_10569("X", 1);
        pos.method_10569("Y", 64);
        class_2487 tag = new class_2487();
        tag.method_10566("LodestonePos", pos);
        tag.method_10582("LodestoneDimension", "minecraft:overworld");
        tag.method_10556("LodestoneTracked", true);

        class_1799 vanilla = new class_1799(class_1802.field_8251);
        // A copy is set so that tag keeps its keys for the check on the other item.
        vanilla.method_7980(tag.copy());
        assertTrue(CompassDataHandler.convertVanillaLodestoneCompass(vanilla));
        assertEquals(List.of(A), CompassDataHandler.getLodestones(vanilla));
        assertFalse(vanilla.method_7969().method_10545("LodestonePos"));
        assertFalse(vanilla.method_7969().method_10545("LodestoneTracked"));

        assertFalse(CompassDataHandler.convertVanillaLodestoneCompass(new class_1799(class_1802.field_8251)));
        class_1799 notACompass = new class_1799(class_1802.field_8620);
        notACompass.method_7980(tag);
        assertFalse(CompassDataHandler.convertVanillaLodestoneCompass(notACompass));
        assertTrue(tag.method_10545("LodestonePos"));
    }

    @Test
    void limitRules() {
        // A negative limit must clamp to 0, which means no limit, so even 1000 is not at it.
        ConfigManager.setMaxLodestones(-4);
        assertEquals(0, ConfigManager.getMaxLodestones());
        assertFalse(ConfigManager.isAtLimit(1000));
        ConfigManager.setMaxLodestones(3);
        assertFalse(ConfigManager.isAtLimit(2));
        // The limit counts as reached once the count equals it: 2 of 3 is below, 3 of 3 is at it.
        assertTrue(ConfigManager.isAtLimit(3));
        // Restores 0 because the limit set here outlives this test.
        ConfigManager.setMaxLodestones(0);
    }
}
