/*
 * Runs at the start of class_1759.useOn and binds or unbinds the clicked position when the block
 * there is class_2246.field_23261. On the server it converts the stack and validates the current
 * lodestone, then toggles the binding. A position already bound is removed. Otherwise the position
 * is added if ConfigManager's cap allows, and the binding trigger fires. A click on any other
 * block falls through to the original method. A click on that block always cancels the original,
 * on both sides.
 */
package io.quavaro.betterlodestones.mixin;

import io.quavaro.betterlodestones.CompassDataHandler;
import io.quavaro.betterlodestones.config.ConfigManager;
import io.quavaro.betterlodestones.registry.BetterLodestonesRegistry;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1759;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4208;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1759.class)
public class CompassItemMixin {
    
    @Inject(method = "useOn", at = @At("HEAD"), cancellable = true)
    private void onUseOnBlock(class_1838 context, CallbackInfoReturnable<class_1269> cir) {
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        class_1799 compass = context.method_8041();
        class_1657 player = context.method_8036();
        
        // Conversion happens on every server-side use, whatever block was clicked, so the stack is
        // converted before either branch or the original method reads it.
        if (!level.method_8608()) {
            CompassDataHandler.convertVanillaLodestoneCompass(compass);
        }
        
        if (level.method_8320(pos).method_27852(class_2246.field_23261)) {
            
            if (!level.method_8608()) {
                // Validation runs before the bound check and the counts, so the counts reported
                // below reflect any change it makes.
                CompassDataHandler.validateCurrentLodestone(compass, level);
                
                // The key pairs the level's dimension with the position, so the same coordinates
                // in two dimensions are separate entries.
                class_4208 lodestonePos = class_4208.method_19443(level.method_27983(), pos);
                
                if (CompassDataHandler.isLodestoneAlreadyBound(compass, lodestonePos)) {
                    CompassDataHandler.removeLodestone(compass, lodestonePos);
                    int remainingCount = CompassDataHandler.getLodestoneCount(compass);
                    
                    level.method_8396(null, pos, class_3417.field_23199, class_3419.field_15248, 1.0f, 1.0f);
                    
                    if (player != null) {
                        // The remaining-count suffix is dropped when no bindings are left. For
                        // example, removing one of three shows (2 remaining).
                        player.method_7353(class_2561.method_43470(
                            "§cLodestone unbound: §f" + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260() + 
                            (remainingCount > 0 ? " §7(" + remainingCount + " remaining)" : "")
                        ), true);
                    }
                } else {
                    int currentCount = CompassDataHandler.getLodestoneCount(compass);
                    
                    // Only new bindings are refused at the cap; unbinding above ignores it. A cap
                    // of 1 gets its own message.
                    if (ConfigManager.isAtLimit(currentCount)) {
                        if (player != null) {
                            int maxLodestones = ConfigManager.getMaxLodestones();
                            if (maxLodestones == 1) {
                                player.method_7353(class_2561.method_43470("§cCompass already bound to a lodestone §7(vanilla mode)"), true);
                            } else {
                                player.method_7353(class_2561.method_43470("§cCompass limit reached: §f" + maxLodestones + " lodestones"), true);
                            }
                        }
                    } else {
                        CompassDataHandler.addLodestone(compass, lodestonePos);
                        int lodestoneCount = CompassDataHandler.getLodestoneCount(compass);
                        
                        level.method_8396(null, pos, class_3417.field_23199, class_3419.field_15248, 1.0f, 1.0f);
                        
                        if (player instanceof class_3222 serverPlayer) {
                            // Fires only for class_3222 players and only after a successful
                            // addLodestone, so matches sees the newly added dimension.
                            BetterLodestonesRegistry.DIMENSIONAL_COMPASS_BINDING.trigger(serverPlayer, compass);
                        }
                        
                        if (player != null) {
                            String limitInfo = "";
                            if (ConfigManager.hasLimit()) {
                                // For example, a third bind with a cap of 5 shows (3/5). Without a
                                // cap there is no suffix.
                                limitInfo = " §7(" + lodestoneCount + "/" + ConfigManager.getMaxLodestones() + ")";
                            }
                            player.method_7353(class_2561.method_43470(
                                "§6Lodestone " + lodestoneCount + " bound: §f" + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260() + limitInfo
                            ), true);
                        }
                    }
                }
            }
            
            // Cancels the original method for this block on both sides. The argument is true on
            // the client and false on the server.
            cir.setReturnValue(class_1269.method_29236(level.method_8608()));
        }
    }
}
