/*
 * Runs the host in its own JVM through HostRun.start, with lodestones at x 1, 2 and 3 and a
 * compass given ahead of each test's actions. Every run first writes the limit into the Fabric
 * JSON config, so a test can run twice with different limits. Assertions match printed messages,
 * sounds, use results, needle targets, tooltips and stack tags in order.
 */
package io.quavaro.betterlodestones;

import static io.quavaro.betterlodestones.HostRun.assertPrinted;
import static io.quavaro.betterlodestones.HostRun.start;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompassJobsTest {
    private static final String[] THREE_LODESTONES = {
        "setblock 1 64 0 lodestone", "setblock 2 64 0 lodestone", "setblock 3 64 0 lodestone", "give compass"};

    @TempDir
    Path game;

    /**
     * limit goes into the JSON as raw text; runs of one test share the folder, and the config is
     * rewritten each time.
     */
    private String run(String limit, String... actions) throws Exception {
        // The temporary folder starts empty, so the config folder must be created before writing.
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/better-lodestones.json"), "{\"maxLodestones\": " + limit + "}");
        String[] all = new String[THREE_LODESTONES.length + actions.length];
        System.arraycopy(THREE_LODESTONES, 0, all, 0, THREE_LODESTONES.length);
        System.arraycopy(actions, 0, all, THREE_LODESTONES.length, actions.length);
        return start(game, "fabric", all);
    }

    @Test
    void bindingUpToTheLimitAndUnbinding() throws Exception {
        // With a limit of 2, bindings show their count against it, a third is refused yet the use
        // still consumes, using a bound lodestone again unbinds it, and using a spot without one
        // passes.
        assertPrinted(run("2", "use 1 64 0", "use 2 64 0", "use 3 64 0", "use 1 64 0", "use 5 64 0"),
                "[sound] minecraft:item.lodestone_compass.lock at 1, 64, 0", "[action bar] §6Lodestone 1 bound: §f1, 64, 0 §7(1/2)",
                "[action bar] §6Lodestone 2 bound: §f2, 64, 0 §7(2/2)",
                "[action bar] §cCompass limit reached: §f2 lodestones", "use: CONSUME",
                "[action bar] §cLodestone unbound: §f1, 64, 0 §7(1 remaining)",
                "> use 5 64 0\nuse: PASS");
        // A limit of 1 acts as vanilla: the second lodestone is refused.
        assertPrinted(run("1", "use 1 64 0", "use 2 64 0"), "§cCompass already bound to a lodestone §7(vanilla mode)");
    }

    @Test
    void sneakUseCyclesAndWraps() throws Exception {
        // While sneaking, use cycles: with none or one binding it only reports, a removed
        // lodestone reports destroyed, and with three bound the cycles go 2/3, 3/3, then wrap to
        // 1/3, the destroyed one still bound. Without sneaking and without a target, use passes.
        assertPrinted(run("0", "sneak on", "use", "use 1 64 0", "use", "setblock 1 64 0 air", "use",
                        "use 2 64 0", "use 3 64 0", "use", "use", "use", "sneak off", "use"),
                "[action bar] §cNo lodestones bound", "[action bar] §eOnly one lodestone bound",
                "[action bar] §cLodestone destroyed!",
                "§6Lodestone 2/3: §f2, 64, 0", "§6Lodestone 3/3: §f3, 64, 0", "§6Lodestone 1/3: §f1, 64, 0",
                "> sneak off\n> use\nuse: PASS");
    }

    @Test
    void needleFollowsTheCurrentBindingUntilItsLodestoneBreaks() throws Exception {
        // Unbound, the needle points at world spawn; bound, at 2, 64, 0; it spins while the block
        // is gone and points again once the lodestone is put back.
        assertPrinted(run("0", "needle", "use 2 64 0", "needle", "setblock 2 64 0 air", "needle", "setblock 2 64 0 lodestone", "needle"),
                "needle: world spawn", "needle: 2, 64, 0 in minecraft:overworld", "needle: spinning",
                "needle: 2, 64, 0 in minecraft:overworld");
    }

    @Test
    void breakingALodestoneFlagsEveryCompassAimedAtIt() throws Exception {
        // Two compasses end bound to lodestone 1 and one to lodestone 2; each click pair picks a
        // compass up and puts it back, so its tag is printed as carried.
        String output = run("0", "use 1 64 0", "give compass", "use 1 64 0", "give compass", "use 2 64 0",
                "setblock 1 64 0 air", "click 1", "click 1", "click 2", "click 2", "click 0", "click 0",
                "setblock 1 64 0 lodestone", "click 1");
        // Cut before the closing brace so each check can add BrokenLodestone=1 or require the tag
        // to end there.
        String boundTo1 = "carried: 1 minecraft:compass {BetterLodestones=[{PosX=1, PosY=64, PosZ=0, Dimension=minecraft:overworld}], CurrentLodestoneIndex=0";
        assertPrinted(output, "> click 1\n" + boundTo1 + ", BrokenLodestone=1}", "> click 2\n" + boundTo1 + ", BrokenLodestone=1}",
                "> click 0\ncarried: 1 minecraft:compass {BetterLodestones=[{PosX=2, PosY=64, PosZ=0, Dimension=minecraft:overworld}], CurrentLodestoneIndex=0}\n",
                "> click 1\n" + boundTo1 + "}\n");
    }

    @Test
    void tooltipShowsTheBindingsAndTicksRevalidateOnTheirRhythm() throws Exception {
        // With a limit of 5 the tooltip counts 2/5; in the nether the overworld binding's
        // dimension turns §c. After dropping and picking up with lodestone 1 gone, the needle
        // still points at it after four ticks and spins only after one more.
        assertPrinted(run("5", "use 1 64 0", "use 2 64 0", "tooltip", "dimension minecraft:the_nether", "tooltip",
                        "dimension minecraft:overworld", "drop", "setblock 1 64 0 air", "pickup", "tick 4", "needle", "tick 1", "needle",
                        "tooltip"),
                "  §7Bound Lodestones: §f2/5\n  §7Current: §f1/2 §7at §f1, 64, 0\n  §7Dimension: §fOverworld",
                "  §7Dimension: §cOverworld",
                "> tick 4\n> needle\nneedle: 1, 64, 0", "> tick 1\n> needle\nneedle: spinning",
                "  §7Current: §f1/2 §7at §f1, 64, 0\n  §cLodestone destroyed!");
    }

    @Test
    void oldCompassesAreConvertedOnJoinClickPickupUseAndTooltip() throws Exception {
        // The tag every converted compass must carry, whether the vanilla dimension was
        // minecraft:the_nether or the_nether.
        String bound = "{BetterLodestones=[{PosX=7, PosY=64, PosZ=0, Dimension=minecraft:the_nether}], CurrentLodestoneIndex=0}";
        String output = run("0", "give compass 7 64 0 minecraft:the_nether", "give compass 7 64 0 the_nether", "join",
                "give compass 7 64 0 minecraft:the_nether", "click 0",
                "give compass 7 64 0 minecraft:the_nether", "drop", "pickup",
                "give compass 7 64 0 minecraft:the_nether", "use",
                "give compass 7 64 0 minecraft:the_nether", "tooltip");
        // The join converts both earlier compasses at once; the rest are converted by a click, a
        // pickup, a use (which passes) and a tooltip.
        assertPrinted(output, "Converted 2 vanilla lodestone compasses for player Player",
                "carried: 1 minecraft:compass " + bound, "held: 1 minecraft:compass " + bound,
                "> use\nuse: PASS", "tooltip: 1 minecraft:compass " + bound, "  §7Dimension: §cThe Nether");
        // No LodestonePos anywhere in the output, so no printed compass kept a vanilla key.
        assertFalse(output.contains("LodestonePos"), output);
    }
}
