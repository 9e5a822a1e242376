/*
 * Trigger whose instances pass when a stack's bound lodestone positions cover at least a set
 * number of distinct dimensions. method_27854 reads min_dimensions from JSON into a
 * TriggerInstance. trigger hands the stack to method_22510 as a predicate, so each instance
 * applies its own threshold through matches. method_807 writes min_dimensions back, so a parsed
 * instance serializes to the same value.
 */
package io.quavaro.betterlodestones.advancement;

import com.google.gson.JsonObject;

import io.quavaro.betterlodestones.CompassDataHandler;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_195;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3518;
import net.minecraft.class_4208;
import net.minecraft.class_4558;
import net.minecraft.class_5257;
import net.minecraft.class_5258;
import net.minecraft.class_5267;
import net.minecraft.class_5321;

import org.jetbrains.annotations.NotNull;

public final class DimensionalCompassBindingTrigger extends class_4558<DimensionalCompassBindingTrigger.TriggerInstance> {
    
    /**
     * Shared by method_794 and by each TriggerInstance's super constructor.
     */
    static final class_2960 ID = new class_2960("better_lodestones", "dimensional_compass_binding");
    
    @Override
    @NotNull
    public class_2960 method_794() {
        return ID;
    }
    
    @Override
    @NotNull
    public TriggerInstance method_27854(JsonObject json, class_5258 player, class_5257 context) {
        // Missing min_dimensions defaults to 1. A value of 0 or below acts like 1, because matches
        // rejects an empty list before comparing.
        int minDimensions = class_3518.method_15282(json, "min_dimensions", 1);
        return new TriggerInstance(player, minDimensions);
    }
    
    public void trigger(class_3222 player, class_1799 compass) {
        // The same stack is tested against every instance method_22510 supplies, each with its own
        // minDimensions.
        method_22510(player, triggerInstance -> triggerInstance.matches(compass));
    }
    
    public static class TriggerInstance extends class_195 {
        private final int minDimensions;
        
        public TriggerInstance(class_5258 player, int minDimensions) {
            super(ID, player);
            this.minDimensions = minDimensions;
        }
        
        public boolean matches(class_1799 compass) {
            List<class_4208> lodestones = CompassDataHandler.getLodestones(compass);
            if (lodestones.isEmpty()) {
                return false;
            }
            
            // A set counts each dimension once. For example, two lodestones in one dimension and
            // one in another give 2, which passes min_dimensions 2 but not 3.
            Set<class_5321<class_1937>> uniqueDimensions = lodestones.stream()
                    .map(class_4208::method_19442)
                    .collect(Collectors.toSet());
            
            return uniqueDimensions.size() >= minDimensions;
        }
        
        @Override
        @NotNull
        public JsonObject method_807(class_5267 context) {
            JsonObject json = super.method_807(context);
            json.addProperty("min_dimensions", minDimensions);
            return json;
        }
    }
}
