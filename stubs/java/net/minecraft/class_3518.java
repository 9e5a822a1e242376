package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/**
 * Stand-in for Minecraft's GsonHelper: typed reads from JSON objects.
 */
public final class class_3518 {
    public static int method_15282(JsonObject json, String key, int defaultValue) {
        JsonElement element = json.get(key);
        if (element == null) {
            return defaultValue;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
            return element.getAsInt();
        }
        // This stub puts the element itself in the message, where the game's names its kind.
        throw new JsonSyntaxException("Expected " + key + " to be a Int, was " + element);
    }
}
