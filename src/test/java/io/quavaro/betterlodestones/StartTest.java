/*
 * Starts the host under each loader and checks the config file written on first start, that edited
 * values are read on the next start, and what a broken or out-of-range value falls back to. The
 * last test puts a changed mixin refmap first on the class path and expects the start to fail
 * before any action runs.
 */
package io.quavaro.betterlodestones;

import static io.quavaro.betterlodestones.HostRun.assertPrinted;
import static io.quavaro.betterlodestones.HostRun.start;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path game;

    @Test
    void fabricStartWritesDefaultsThenReadsTheWrittenConfig() throws Exception {
        // With no config folder yet, the first start writes the defaults: no limit and the modern
        // recipe.
        assertPrinted(start(game, "fabric"), "Created default Fabric config", "No limit on Lodestones per compass");
        assertPrinted(Files.readString(game.resolve("config/better-lodestones.json")), "\"maxLodestones\": 0", "\"useModernLodestoneRecipe\": true");

        // The folder exists from the first start, so the file can be overwritten directly.
        Files.writeString(game.resolve("config/better-lodestones.json"), "{\"maxLodestones\": 3, \"useModernLodestoneRecipe\": false}");
        assertPrinted(start(game, "fabric"), "Loaded Fabric config: maxLodestones = 3, useModernLodestoneRecipe = false",
                "Max Lodestones per compass: 3", "Using legacy (netherite) lodestone recipe");
    }

    @Test
    void fabricConfigClampsANegativeLimitAndFallsBackOnABrokenFile() throws Exception {
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/better-lodestones.json"), "{\"maxLodestones\": -3}");
        // -3 must load as 0 and be reported as no limit.
        assertPrinted(start(game, "fabric"), "Loaded Fabric config: maxLodestones = 0", "No limit");

        // An empty file must still load, as the defaults, rather than fail.
        Files.writeString(game.resolve("config/better-lodestones.json"), "");
        assertPrinted(start(game, "fabric"), "Loaded Fabric config: maxLodestones = 0, useModernLodestoneRecipe = true");

        // Cut-off JSON must fail to load and fall back to the defaults.
        Files.writeString(game.resolve("config/better-lodestones.json"), "{\"maxLodestones\": 2, \"useModern");
        assertPrinted(start(game, "fabric"), "Failed to load Fabric config, using defaults", "No limit", "modern (iron)");
    }

    @Test
    void forgeStartWritesTheTomlThenLoadsTheWrittenValues() throws Exception {
        assertPrinted(start(game, "forge"), "Loaded Forge config and updated ConfigManager.");
        assertPrinted(Files.readString(game.resolve("config/better-lodestones.toml")),
                "#0 = No limit (default)", "maxLodestones = 0", "#Use modern Lodestone recipe", "useModernLodestoneRecipe = true");

        // Forge values must reach play: a binding shows (1/5) and the netherite centre crafts.
        Files.writeString(game.resolve("config/better-lodestones.toml"), "maxLodestones = 5\nuseModernLodestoneRecipe = false\n");
        assertPrinted(start(game, "forge", "give compass", "setblock 1 64 0 lodestone", "use 1 64 0",
                        "craft chiseled_stone_bricks chiseled_stone_bricks chiseled_stone_bricks chiseled_stone_bricks netherite_ingot chiseled_stone_bricks chiseled_stone_bricks chiseled_stone_bricks chiseled_stone_bricks"),
                "Loaded Forge config", "§7(1/5)", "crafted by minecraft:lodestone");
    }

    @Test
    void forgeValueOutOfRangeReadsAsTheDefault() throws Exception {
        Files.createDirectories(game.resolve("config"));
        // -2 must read as the default 0, so the binding message has no count.
        Files.writeString(game.resolve("config/better-lodestones.toml"), "maxLodestones = -2\n");
        String output = start(game, "forge", "give compass", "setblock 1 64 0 lodestone", "use 1 64 0");
        assertPrinted(output, "Loaded Forge config", "§6Lodestone 1 bound: §f1, 64, 0");
        assertFalse(output.contains("(1/"), output);
    }

    @Test
    void aMixinThatMissesItsTargetFailsTheStart(@TempDir Path resources) throws Exception {
        String refmap = new String(getClass().getResourceAsStream("/better-lodestones-refmap.json").readAllBytes());
        // Renaming the target in a copy of the refmap leaves the mixin without a match.
        Files.writeString(resources.resolve("better-lodestones-refmap.json"), refmap.replace("\"playerTouch\"", "\"touch\""));
        // The separator ends the prepended entry, so the copied refmap comes before the built one.
        String output = start(resources + java.io.File.pathSeparator, game, "fabric", "give compass");
        assertPrinted(output, "could not find any targets matching 'playerTouch'");
        // The action is never echoed, so the host stopped before reading actions.
        assertFalse(output.contains("> give compass"), output);
    }
}
