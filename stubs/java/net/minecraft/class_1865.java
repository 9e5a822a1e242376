package net.minecraft;

import com.google.gson.JsonObject;

/**
 * Stand-in for Minecraft's RecipeSerializer: reads a recipe from its JSON or the network.
 */
public interface class_1865<T> {
    T method_8121(class_2960 recipeId, JsonObject json);

    T method_8122(class_2960 recipeId, class_2540 buffer);

    void method_8124(class_2540 buffer, T recipe);
}
