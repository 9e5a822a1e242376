/*
 * Keeps ConfigManager's two settings in pretty-printed JSON at better-lodestones.json in the
 * loader's config directory. If the file exists, load parses it into ConfigData, clamps it and
 * pushes both values into ConfigManager. If the file is absent, load calls save, which writes
 * ConfigManager's current values as a default file. save copies from ConfigManager into configData
 * first, so on writing ConfigManager is the source.
 */
package io.quavaro.betterlodestones.fabric.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.quavaro.betterlodestones.BetterLodestones;
import io.quavaro.betterlodestones.config.ConfigManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class BetterLodestonesFabricConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("better-lodestones.json");
    
    /**
     * Mirror of the file. It is replaced on each load and refreshed from ConfigManager on each
     * save.
     */
    private static ConfigData configData = new ConfigData();
    
    public static class ConfigData {
        public int maxLodestones = 0;
        public boolean useModernLodestoneRecipe = true;
    }
    
    public static void load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                configData = GSON.fromJson(json, ConfigData.class);
                // Gson returns null for empty input, so an empty file falls back to defaults
                // instead of failing on null.
                if (configData == null) {
                    configData = new ConfigData();
                }
                
                // Clamped here as well so that the logged value matches what ConfigManager stores.
                if (configData.maxLodestones < 0) {
                    configData.maxLodestones = 0;
                }
                
                ConfigManager.setMaxLodestones(configData.maxLodestones);
                ConfigManager.setUseModernLodestoneRecipe(configData.useModernLodestoneRecipe);
                BetterLodestones.LOGGER.info("Loaded Fabric config: maxLodestones = {}, useModernLodestoneRecipe = {}", 
                    configData.maxLodestones, configData.useModernLodestoneRecipe);
            } catch (Exception e) {
                // Any failure, including malformed JSON, resets both settings to the ConfigData
                // defaults (0, meaning unlimited, and true). The file itself is left as it was.
                BetterLodestones.LOGGER.error("Failed to load Fabric config, using defaults", e);
                configData = new ConfigData();
                ConfigManager.setMaxLodestones(configData.maxLodestones);
                ConfigManager.setUseModernLodestoneRecipe(configData.useModernLodestoneRecipe);
            }
        } else {
            // With no file, ConfigManager keeps its own initial values, and those values are what
            // gets written.
            save();
            BetterLodestones.LOGGER.info("Created default Fabric config");
        }
    }
    
    public static void save() {
        try {
            configData.maxLodestones = ConfigManager.getMaxLodestones();
            configData.useModernLodestoneRecipe = ConfigManager.useModernLodestoneRecipe();
            
            // Creates the config directory first so the first write does not fail on a missing
            // parent.
            Files.createDirectories(CONFIG_PATH.getParent());
            String json = GSON.toJson(configData);
            Files.writeString(CONFIG_PATH, json);
        } catch (IOException e) {
            BetterLodestones.LOGGER.error("Failed to save Fabric config", e);
        }
    }
}
