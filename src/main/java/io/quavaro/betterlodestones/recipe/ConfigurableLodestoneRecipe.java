/*
 * Implements a fixed 3x3 crafting pattern whose center item is picked from configuration at match
 * time and whose output is always a class_1802.field_23256 stack. matches checks the shape and
 * slots, and assemble ignores the grid. The method_8115 and method_8116 overrides cast the generic
 * container to class_8566 and delegate to them. The nested Serializer holds no data, so instances
 * are rebuilt from their id.
 */
package io.quavaro.betterlodestones.recipe;

import com.google.gson.JsonObject;

import io.quavaro.betterlodestones.config.ConfigManager;

import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_7710;
import net.minecraft.class_8566;

import org.jetbrains.annotations.NotNull;

public class ConfigurableLodestoneRecipe extends class_1852 {
    public ConfigurableLodestoneRecipe(class_2960 id, class_7710 category) {
        super(id, category);
    }

    /**
     * Only a container reporting exactly 3 by 3 passes, so the same layout inside a larger grid is
     * rejected.
     */
    public boolean matches(class_8566 craftingContainer, class_1937 level) {
        if (craftingContainer.method_17398() != 3 || craftingContainer.method_17397() != 3) {
            return false;
        }

        // Read on every call, so a change in ConfigManager takes effect at the next match without
        // rebuilding the recipe.
        class_1792 expectedCenterItem = ConfigManager.useModernLodestoneRecipe()
                ? class_1802.field_8620
                : class_1802.field_22020;
        if (!craftingContainer.method_5438(4).method_31574(expectedCenterItem)) {
            return false;
        }

        // Of the nine slots, index 4 is the one checked above; the other eight (indices 0 to 3 and
        // 5 to 8) must all hold class_1802.field_8525.
        for (int i = 0; i < 9; i++) {
            if (i != 4) {
                if (!craftingContainer.method_5438(i).method_31574(class_1802.field_8525)) {
                    return false;
                }
            }
        }

        return true;
    }

    public @NotNull class_1799 assemble(@NotNull class_8566 craftingContainer, class_5455 registryAccess) {
        return new class_1799(class_1802.field_23256);
    }

    @Override
    public boolean method_8113(int width, int height) {
        return width >= 3 && height >= 3;
    }

    @Override
    public @NotNull class_1865<?> method_8119() {
        return Serializer.INSTANCE;
    }

    @Override
    public @NotNull class_1799 method_8116(@NotNull class_1263 container, class_5455 registryAccess) {
        return assemble((class_8566) container, registryAccess);
    }

    @Override
    public boolean method_8115(class_1263 container, class_1937 level) {
        return matches((class_8566)container, level);
    }

    public static class Serializer implements class_1865<ConfigurableLodestoneRecipe> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public @NotNull ConfigurableLodestoneRecipe method_8121(class_2960 recipeId, JsonObject json) {
            return new ConfigurableLodestoneRecipe(recipeId, class_7710.field_40251);
        }

        @Override
        public @NotNull ConfigurableLodestoneRecipe method_8122(class_2960 recipeId, class_2540 buffer) {
            return new ConfigurableLodestoneRecipe(recipeId, class_7710.field_40251);
        }

        /**
         * Writes nothing, matching method_8122, which reads nothing and builds from the id.
         */
        @Override
        public void method_8124(class_2540 buffer, ConfigurableLodestoneRecipe recipe) {}
    }
}
