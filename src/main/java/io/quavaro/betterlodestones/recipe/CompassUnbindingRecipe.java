/*
 * Defines a crafting recipe that accepts exactly one class_1759 stack whose tag holds a
 * LodestonePos or BetterLodestones key, and yields that stack with its current lodestone removed
 * by CompassDataHandler. matches validates the grid and assemble rebuilds the result from the same
 * grid. The overridden method_8115 and method_8116 cast the generic container to class_8566 and
 * delegate to them. The nested serializer carries no data, so every instance is rebuilt from its
 * id alone.
 */
package io.quavaro.betterlodestones.recipe;

import com.google.gson.JsonObject;

import io.quavaro.betterlodestones.CompassDataHandler;

import net.minecraft.class_1263;
import net.minecraft.class_1759;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_7710;
import net.minecraft.class_8566;

import org.jetbrains.annotations.NotNull;

public class CompassUnbindingRecipe extends class_1852 {
    public CompassUnbindingRecipe(class_2960 id, class_7710 category) {
        super(id, category);
    }

    /**
     * Any stack of another item rejects the grid at once, and a second class_1759 stack also
     * rejects it, so two tagged compasses side by side return false.
     */
    public boolean matches(class_8566 craftingContainer, class_1937 level) {
        class_1799 compass = class_1799.field_8037;

        for (int i = 0; i < craftingContainer.method_5439(); i++) {
            class_1799 currentStack = craftingContainer.method_5438(i);

            if (currentStack.method_7960()) continue;

            if (!(currentStack.method_7909() instanceof class_1759)) {
                return false;
            }

            if (compass.method_7960()) {
                compass = currentStack;
            } else {
                return false;
            }
        }

        // With no class_1759 stack at all, or one whose tag passes method_10545 for neither key,
        // the grid does not match.
        if (compass.method_7960() || !compass.method_7985()) {
            return false;
        }

        class_2487 tag = compass.method_7969();
        return tag != null &&
                (tag.method_10545("LodestonePos") || tag.method_10545("BetterLodestones"));
    }

    /**
     * Takes the first class_1759 stack, because matches has already ensured there is only one, and
     * works on the method_7972 result set to count 1.
     */
    public @NotNull class_1799 assemble(class_8566 craftingContainer, class_5455 registryAccess) {
        class_1799 compass = class_1799.field_8037;

        for (int i = 0; i < craftingContainer.method_5439(); i++) {
            class_1799 currentStack = craftingContainer.method_5438(i);

            if (!currentStack.method_7960() && currentStack.method_7909() instanceof class_1759) {
                compass = currentStack.method_7972();
                compass.method_7939(1);
                break;
            }
        }

        if (compass.method_7960()) {
            return class_1799.field_8037;
        }

        // Conversion runs before removal so that removeCurrentLodestone and getLodestoneCount act
        // on converted data; if no lodestones are left, a new class_1802.field_8251 stack replaces
        // the emptied copy.
        CompassDataHandler.convertVanillaLodestoneCompass(compass);

        CompassDataHandler.removeCurrentLodestone(compass);

        if (CompassDataHandler.getLodestoneCount(compass) == 0) {
            return new class_1799(class_1802.field_8251);
        }

        return compass;
    }

    @Override
    public boolean method_8113(int width, int height) {
        return width >= 1 && height >= 1;
    }

    @Override
    public @NotNull class_1865<?> method_8119() {
        return CompassUnbindingRecipeSerializer.INSTANCE;
    }

    @Override
    public @NotNull class_1799 method_8116(class_1263 container, class_5455 registryAccess) {
        return this.assemble((class_8566) container, registryAccess);
    }

    @Override
    public boolean method_8115(class_1263 container, class_1937 level) {
        return this.matches((class_8566) container, level);
    }

    public static class CompassUnbindingRecipeSerializer implements class_1865<CompassUnbindingRecipe> {
        public static final CompassUnbindingRecipeSerializer INSTANCE = new CompassUnbindingRecipeSerializer();

        @Override
        public @NotNull CompassUnbindingRecipe method_8121(class_2960 recipeId, JsonObject json) {
            return new CompassUnbindingRecipe(recipeId, class_7710.field_40251);
        }

        @Override
        public @NotNull CompassUnbindingRecipe method_8122(class_2960 recipeId, class_2540 buffer) {
            return new CompassUnbindingRecipe(recipeId, class_7710.field_40251);
        }

        /**
         * Writes nothing, which is why method_8122 reads nothing from the buffer and builds from
         * the id alone.
         */
        @Override
        public void method_8124(class_2540 buffer, CompassUnbindingRecipe recipe) {}
    }
}
