/*
 * Process-wide static settings for the per-stack lodestone cap and the recipe choice, with helpers
 * that treat a cap of 0 as unlimited.
 */
package io.quavaro.betterlodestones.config;

public class ConfigManager {
    
    private static int maxLodestones = 0;
    private static boolean useModernLodestoneRecipe = true;
    
    public static int getMaxLodestones() {
        return maxLodestones;
    }
    
    public static void setMaxLodestones(int maxLodestones) {
        // Negative input is clamped to 0, which hasLimit reads as no cap.
        ConfigManager.maxLodestones = Math.max(0, maxLodestones);
    }
    
    public static boolean useModernLodestoneRecipe() {
        return useModernLodestoneRecipe;
    }
    
    public static void setUseModernLodestoneRecipe(boolean useModernLodestoneRecipe) {
        ConfigManager.useModernLodestoneRecipe = useModernLodestoneRecipe;
    }
    
    public static boolean hasLimit() {
        return getMaxLodestones() > 0;
    }
    
    public static boolean isAtLimit(int currentCount) {
        // With a cap of 3, counts of 3 or more are at the limit. With a cap of 0, no count ever
        // is.
        return hasLimit() && currentCount >= getMaxLodestones();
    }
}
