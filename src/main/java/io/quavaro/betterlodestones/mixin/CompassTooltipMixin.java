/*
 * Hooks class_1792, limited to class_1759 stacks, to append binding details to hover text and to
 * convert and validate stacks on a throttled schedule while they tick in an inventory. The tooltip
 * shows the bound count (with the cap if there is one) and the 1-based current index and position.
 * It then shows the dimension, in red when it differs from the viewer's level, or a destroyed
 * warning.
 */
package io.quavaro.betterlodestones.mixin;

import io.quavaro.betterlodestones.CompassDataHandler;
import io.quavaro.betterlodestones.config.ConfigManager;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1759;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_4208;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1792.class)
public class CompassTooltipMixin {
    
    /**
     * Work runs when entity.field_6012 is a multiple of the interval: every 5 for the selected
     * stack, every 40 otherwise.
     */
    @Unique
    private static final int SELECTED_TICK_INTERVAL = 5;
    @Unique
    private static final int UNSELECTED_TICK_INTERVAL = 40;
    
    @Inject(method = "appendHoverText", at = @At("TAIL"))
    private void addCustomTooltip(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag, CallbackInfo ci) {
        if (!(stack.method_7909() instanceof class_1759)) {
            return;
        }
        
        // Conversion happens only on the server. On the client, or when level is null, the stack
        // is read as it is.
        if (level != null && !level.method_8608()) {
            CompassDataHandler.convertVanillaLodestoneCompass(stack);
        }
        
        if (level != null) {
            // Unlike conversion, validation also runs on the client whenever a level is present.
            CompassDataHandler.validateCurrentLodestone(stack, level);
        }
        
        int lodestoneCount = CompassDataHandler.getLodestoneCount(stack);
        
        if (lodestoneCount > 0) {
            String countText = "§7Bound Lodestones: §f" + lodestoneCount;
            if (ConfigManager.hasLimit()) {
                countText += "/" + ConfigManager.getMaxLodestones();
            }
            tooltip.add(class_2561.method_43470(countText));
            
            Optional<class_4208> currentLodestone = CompassDataHandler.getCurrentLodestone(stack);
            if (currentLodestone.isPresent()) {
                class_4208 lodestone = currentLodestone.get();
                class_2338 pos = lodestone.method_19446();
                // The dimension key's path, without its namespace, is passed to
                // formatDimensionName.
                String dimensionName = lodestone.method_19442().method_29177().method_12832();
                // The stored index is 0-based and shown 1-based. For example, index 1 of 3
                // displays as 2/3.
                int currentIndex = CompassDataHandler.getCurrentLodestoneIndex(stack) + 1;
                
                tooltip.add(class_2561.method_43470(
                    "§7Current: §f" + currentIndex + "/" + lodestoneCount + " §7at §f" + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260()
                ));
                
                // The other-dimension check comes before the broken check, so a lodestone in
                // another dimension shows its dimension in red rather than the destroyed warning.
                if (CompassDataHandler.isLodestoneInDifferentDimension(level, lodestone)) {
                    tooltip.add(class_2561.method_43470("§7Dimension: §c" + formatDimensionName(dimensionName)));
                } else if (CompassDataHandler.hasBrokenLodestone(stack)) {
                    tooltip.add(class_2561.method_43470("§cLodestone destroyed!"));
                } else {
                    tooltip.add(class_2561.method_43470("§7Dimension: §f" + formatDimensionName(dimensionName)));
                }
            } else {
                // With no current lodestone, only the destroyed warning can follow the count line.
                if (CompassDataHandler.hasBrokenLodestone(stack)) {
                    tooltip.add(class_2561.method_43470("§cLodestone destroyed!"));
                }
            }
        }
    }
    
    @Inject(method = "inventoryTick", at = @At("HEAD"))
    private void onInventoryTick(class_1799 stack, class_1937 level, class_1297 entity, int slotId, boolean selected, CallbackInfo ci) {
        if (!(stack.method_7909() instanceof class_1759)) {
            return;
        }
        
        if (level != null && !level.method_8608()) {
            int checkInterval = selected ? SELECTED_TICK_INTERVAL : UNSELECTED_TICK_INTERVAL;
            
            // For example, with an interval of 5 the work runs at values 0, 5, 10 and so on. With
            // 40, it runs once in 40.
            if (entity.field_6012 % checkInterval == 0) {
                CompassDataHandler.convertVanillaLodestoneCompass(stack);
                CompassDataHandler.validateCurrentLodestone(stack, level);
            }
        }
    }
    
    @Unique
    private String formatDimensionName(String dimensionName) {
        // A null or empty name shows Unknown.
        if (dimensionName == null || dimensionName.isEmpty()) {
            return "Unknown";
        }
        
        // Underscores become spaces, and each word gets an uppercase first letter with the rest
        // lowercase, so foo_BAR becomes Foo Bar. Empty pieces from doubled separators still get a
        // space, so a__b becomes "A  B".
        String[] words = dimensionName.replace("_", " ").split(" ");
        StringBuilder formatted = new StringBuilder();
        
        for (int i = 0; i < words.length; i++) {
            if (i > 0) {
                formatted.append(" ");
            }
            String word = words[i];
            if (!word.isEmpty()) {
                formatted.append(Character.toUpperCase(word.charAt(0)));
                if (word.length() > 1) {
                    formatted.append(word.substring(1).toLowerCase());
                }
            }
        }
        
        return formatted.toString();
    }
}
