/*
 * Declares the Forge config spec with two entries, a lodestone limit and a recipe toggle, built
 * once in the static initializer. The getters read the values Forge has loaded into those entries.
 */
package io.quavaro.betterlodestones.forge.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class BetterLodestonesForgeConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue MAX_LODESTONES;
    public static final ForgeConfigSpec.BooleanValue USE_MODERN_LODESTONE_RECIPE;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.comment("Maximum number of Lodestones that can be bound to a single compass")
                .comment("0 = No limit (default)")
                .comment("1 = Vanilla behavior")
                .comment("2-2147483647 = Custom limit");
        // Default 0, allowed range 0 to Integer.MAX_VALUE, so a negative limit is outside the
        // spec's valid range.
        MAX_LODESTONES = builder.defineInRange("maxLodestones", 0, 0, Integer.MAX_VALUE);

        builder.comment("Use modern Lodestone recipe, Iron Ingot instead of Netherite Ingot");
        USE_MODERN_LODESTONE_RECIPE = builder.define("useModernLodestoneRecipe", true);

        // Built after both entries are defined; this same instance is the one matched by identity
        // when config events arrive.
        SPEC = builder.build();
    }

    /**
     * Reads the value currently loaded into the entry, so it reflects the file as of the latest
     * load or reload.
     */
    public static int getMaxLodestones() {
        return MAX_LODESTONES.get();
    }

    public static boolean useModernLodestoneRecipe() {
        return USE_MODERN_LODESTONE_RECIPE.get();
    }
}
