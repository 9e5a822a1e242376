/*
 * Runs the mod's common setup: it initializes the registries first, then logs a ready message and
 * the limit and recipe settings read from ConfigManager. Logging is shared through LOGGER, whose
 * name is MOD_ID.
 */
package io.quavaro.betterlodestones;

import io.quavaro.betterlodestones.config.ConfigManager;
import io.quavaro.betterlodestones.registry.BetterLodestonesRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The common entrypoint of the Better Lodestones mod.
 */
public final class BetterLodestones {
	public static final String MOD_ID = "better_lodestones";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static void init() {
        // Initialize mod registries
        BetterLodestonesRegistry.init();

        // Log initialization
        LOGGER.info("Better Lodestones initialized.");
        
        // Display configuration settings
        if (ConfigManager.hasLimit()) {
            // Reached only when ConfigManager reports a limit.
            LOGGER.info("Max Lodestones per compass: {}", ConfigManager.getMaxLodestones());
        } else {
            LOGGER.info("No limit on Lodestones per compass");
        }
        
        // The ternary only picks a label for this log line; no recipe is chosen here.
        LOGGER.info("Using {} lodestone recipe", ConfigManager.useModernLodestoneRecipe() ? "modern (iron)" : "legacy (netherite)");
    }
}
