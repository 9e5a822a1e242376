package net.minecraft;

import com.google.gson.JsonObject;

/**
 * Stand-in for Minecraft's CriterionTriggerInstance: a criterion's conditions, written back to
 * JSON when the game generates data.
 */
public interface class_184 {
    JsonObject method_807(class_5267 context);
}
