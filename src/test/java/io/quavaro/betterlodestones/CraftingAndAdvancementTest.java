/*
 * Checks the lodestone recipe switch, the compass unbinding recipe and the dimensional_compass
 * advancement through host runs, and the advancement's criterion directly on
 * DimensionalCompassBindingTrigger. A craft action names nine grid cells in order, - for an empty
 * one, or fewer names for a smaller grid. The criterion test parses JSON, writes it back, reparses
 * it and checks matches against compasses filled through CompassDataHandler.addLodestone.
 */
package io.quavaro.betterlodestones;

import static io.quavaro.betterlodestones.HostRun.assertPrinted;
import static io.quavaro.betterlodestones.HostRun.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.quavaro.betterlodestones.advancement.DimensionalCompassBindingTrigger;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4208;
import net.minecraft.class_5257;
import net.minecraft.class_5258;
import net.minecraft.class_5267;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CraftingAndAdvancementTest {
    /**
     * The trailing space lets repeat() join names into one action.
     */
    private static final String RING = "chiseled_stone_bricks ";

    @TempDir
    Path game;

    /**
     * Gives nine names, four ring, the centre, four ring, so the centre is the fifth.
     */
    private static String grid(String centre) {
        return "craft " + RING.repeat(4) + centre + " " + RING.repeat(4);
    }

    @Test
    void lodestoneRecipeTakesTheCentreIngotTheConfigChooses() throws Exception {
        // By default an iron centre crafts a lodestone and netherite does not; a grid with one
        // empty ring cell or only four cells crafts nothing.
        assertPrinted(start(game, "fabric", grid("iron_ingot"), grid("netherite_ingot"),
                        "craft " + RING.repeat(3) + "- iron_ingot " + RING.repeat(4), "craft " + RING.repeat(3) + "iron_ingot"),
                "> craft", "crafted by minecraft:lodestone: 1 minecraft:lodestone",
                "> craft", "crafted: nothing", "> craft", "crafted: nothing", "> craft", "crafted: nothing");

        // The config folder already exists from the run above, which wrote the defaults; turning
        // the modern recipe off swaps which ingot works.
        Files.writeString(game.resolve("config/better-lodestones.json"), "{\"useModernLodestoneRecipe\": false}");
        assertPrinted(start(game, "fabric", grid("iron_ingot"), grid("netherite_ingot")),
                "> craft", "crafted: nothing", "> craft", "crafted by minecraft:lodestone: 1 minecraft:lodestone");
    }

    @Test
    void unbindingRecipeRemovesTheCurrentBinding() throws Exception {
        // An unbound compass gives nothing; with 1, 2 and 3 bound and one sneak-use selecting 2,
        // the centre grid removes 2 and leaves index 1 now on 3; an extra compass in the grid
        // blocks the recipe; a vanilla-bound compass comes out with no tag.
        String output = start(game, "fabric", "setblock 1 64 0 lodestone", "setblock 2 64 0 lodestone", "setblock 3 64 0 lodestone",
                "give compass", "craft hand", "use 1 64 0", "use 2 64 0", "use 3 64 0", "sneak on", "use",
                "craft - - - - hand - - - -", "craft hand compass - -",
                "give compass 1 64 0 minecraft:overworld", "craft hand");
        assertPrinted(output, "> craft hand\ncrafted: nothing",
                "crafted by better_lodestones:compass_unbinding: 1 minecraft:compass {BetterLodestones=[{PosX=1, PosY=64, PosZ=0, Dimension=minecraft:overworld}, {PosX=3, PosY=64, PosZ=0, Dimension=minecraft:overworld}], CurrentLodestoneIndex=1}",
                "> craft hand compass - -\ncrafted: nothing",
                "> craft hand\ncrafted by better_lodestones:compass_unbinding: 1 minecraft:compass\n");
    }

    @Test
    void bindingsInTwoDimensionsEarnTheAdvancement() throws Exception {
        String output = start(game, "fabric", "setblock 1 64 0 lodestone", "setblock 2 64 0 lodestone", "give compass",
                "use 1 64 0", "use 2 64 0", "dimension minecraft:the_nether", "setblock 1 64 0 lodestone", "use 1 64 0", "give compass", "use 1 64 0");
        // The third binding, the first in the_nether on a compass already bound in the overworld,
        // earns the advancement before its bound message.
        assertPrinted(output, "> use 1 64 0\n[sound] minecraft:item.lodestone_compass.lock at 1, 64, 0 pitch 1.0\n"
                + "[chat] Player has made the advancement [better_lodestones:dimensional_compass]\n[action bar] §6Lodestone 3 bound");
        // split gives one piece more than there are matches, so exactly one announcement: the last
        // compass, bound only in the_nether, earns none.
        assertEquals(1, output.split("has made the advancement").length - 1, output);
    }

    @Test
    void criterionWritesItsThresholdBackAndDefaultsToOneDimension() {
        DimensionalCompassBindingTrigger trigger = new DimensionalCompassBindingTrigger();
        // The written JSON must keep min_dimensions 2, so reparsing it gives the same threshold.
        JsonObject written = trigger.method_27854(JsonParser.parseString("{\"min_dimensions\": 2}").getAsJsonObject(), new class_5258(), new class_5257())
                .method_807(new class_5267());
        assertEquals(2, written.get("min_dimensions").getAsInt());
        DimensionalCompassBindingTrigger.TriggerInstance reparsed = trigger.method_27854(written, new class_5258(), new class_5257());
        // An empty object must default to one dimension.
        DimensionalCompassBindingTrigger.TriggerInstance byDefault = trigger.method_27854(new JsonObject(), new class_5258(), new class_5257());

        class_1799 compass = new class_1799(class_1802.field_8251);
        // An unbound compass matches neither threshold; one overworld binding meets the default
        // only, and a nether binding then meets the threshold of 2.
        assertFalse(byDefault.matches(compass));
        CompassDataHandler.addLodestone(compass, class_4208.method_19443(
                class_5321.method_29179(class_7924.field_41223, new class_2960("overworld")), new class_2338(0, 64, 0)));
        assertTrue(byDefault.matches(compass));
        assertFalse(reparsed.matches(compass));
        CompassDataHandler.addLodestone(compass, class_4208.method_19443(
                class_5321.method_29179(class_7924.field_41223, new class_2960("the_nether")), new class_2338(0, 64, 0)));
        assertTrue(reparsed.matches(compass));
    }
}
