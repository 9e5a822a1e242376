package net.minecraftforge.fml.event.config;

import net.minecraftforge.fml.config.ModConfig;

/**
 * Stand-in for Forge's ModConfigEvent: posted on the mod bus once a config is loaded.
 */
public class ModConfigEvent {
    private final ModConfig config;

    /**
     * Forge posts its Loading and Reloading subclasses; this class itself is posted here.
     */
    public ModConfigEvent(ModConfig config) {
        this.config = config;
    }

    public ModConfig getConfig() {
        return config;
    }
}
