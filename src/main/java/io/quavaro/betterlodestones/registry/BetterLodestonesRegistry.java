/*
 * Gathers the mod's two recipe serializers under the better_lodestones namespace, plus its
 * advancement trigger, and activates them in init. The suppliers return the same INSTANCE
 * singletons that the recipes give from method_8119. init must run before these entries are looked
 * up.
 */
package io.quavaro.betterlodestones.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import io.quavaro.betterlodestones.advancement.DimensionalCompassBindingTrigger;
import io.quavaro.betterlodestones.recipe.CompassUnbindingRecipe;
import io.quavaro.betterlodestones.recipe.ConfigurableLodestoneRecipe;

import net.minecraft.class_174;
import net.minecraft.class_1865;
import net.minecraft.class_7924;

public final class BetterLodestonesRegistry {
    public static final DeferredRegister<class_1865<?>> RECIPE_SERIALIZERS = DeferredRegister.create("better_lodestones", class_7924.field_41216);

    public static final RegistrySupplier<class_1865<?>> CONFIGURABLE_LODESTONE = RECIPE_SERIALIZERS.register("configurable_lodestone", () -> ConfigurableLodestoneRecipe.Serializer.INSTANCE);
    public static final RegistrySupplier<class_1865<?>> COMPASS_UNBINDING = RECIPE_SERIALIZERS.register("compass_unbinding", () -> CompassUnbindingRecipe.CompassUnbindingRecipeSerializer.INSTANCE);

    public static final DimensionalCompassBindingTrigger DIMENSIONAL_COMPASS_BINDING = new DimensionalCompassBindingTrigger();

    /**
     * register on the DeferredRegister submits both serializer entries, and the trigger is then
     * passed to class_174.method_767.
     */
    public static void init() {
        RECIPE_SERIALIZERS.register();

        class_174.method_767(DIMENSIONAL_COMPASS_BINDING);
    }
}
