package net.minecraft;

import com.google.gson.JsonObject;

/**
 * Stand-in for Minecraft's AbstractCriterionTriggerInstance. The player condition it would write
 * holds nothing in the stand-in, so the base JSON is empty.
 */
public abstract class class_195 implements class_184 {
    protected class_195(class_2960 criterion, class_5258 player) {
    }

    @Override
    public JsonObject method_807(class_5267 context) {
        return new JsonObject();
    }
}
