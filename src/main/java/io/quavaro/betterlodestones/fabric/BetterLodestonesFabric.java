/*
 * Loads the JSON config into ConfigManager before BetterLodestones.init runs, so the values are
 * already set when init starts.
 */
package io.quavaro.betterlodestones.fabric;

import io.quavaro.betterlodestones.BetterLodestones;
import io.quavaro.betterlodestones.fabric.config.BetterLodestonesFabricConfig;

import net.fabricmc.api.ModInitializer;

public final class BetterLodestonesFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        
        BetterLodestonesFabricConfig.load();
        
        BetterLodestones.init();
    }
}
