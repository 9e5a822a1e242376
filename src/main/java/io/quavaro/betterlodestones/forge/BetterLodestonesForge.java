/*
 * Forge entry point for the mod: it registers the mod event bus with Architectury, registers a
 * COMMON config file built from the Forge spec, and subscribes to config events before running the
 * shared init. Each time a config event for that spec fires, the Forge values are copied into
 * ConfigManager, so shared code only reads ConfigManager.
 */
package io.quavaro.betterlodestones.forge;

import dev.architectury.platform.forge.EventBuses;

import io.quavaro.betterlodestones.BetterLodestones;
import io.quavaro.betterlodestones.config.ConfigManager;
import io.quavaro.betterlodestones.forge.config.BetterLodestonesForgeConfig;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("better_lodestones")
public final class BetterLodestonesForge {
    public BetterLodestonesForge() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Registered before the shared init call, so the bus is known under this mod id when
        // shared code runs.
        EventBuses.registerModEventBus("better_lodestones", modEventBus);

        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                BetterLodestonesForgeConfig.SPEC,
                "better-lodestones.toml"
        );

        // The listener takes the parent ModConfigEvent type, so it receives both the first load
        // and later reloads of the file.
        modEventBus.addListener(this::onConfigLoad);

        BetterLodestones.init();
    }

    private void onConfigLoad(ModConfigEvent event) {
        // Compared by identity to the one static SPEC instance, so only events for this mod's
        // config file update ConfigManager.
        if (event.getConfig().getSpec() == BetterLodestonesForgeConfig.SPEC) {
            ConfigManager.setMaxLodestones(BetterLodestonesForgeConfig.getMaxLodestones());
            ConfigManager.setUseModernLodestoneRecipe(BetterLodestonesForgeConfig.useModernLodestoneRecipe());
            BetterLodestones.LOGGER.info("Loaded Forge config and updated ConfigManager.");
        }
    }
}
