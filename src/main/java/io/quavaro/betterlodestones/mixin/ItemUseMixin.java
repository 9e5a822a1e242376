/*
 * Intercepts class_1792.use at its start for class_1759 stacks. On the server it always converts
 * the stack. When method_5715 is true it also validates the stack, cycles through the bound
 * lodestones, reports the result and cancels the original use. With two or more bindings it
 * advances, plays a sound and shows the new 1-based index. With one binding or none it only
 * reports. On the client, or when method_5715 is false, the original use runs.
 */
package io.quavaro.betterlodestones.mixin;

import io.quavaro.betterlodestones.CompassDataHandler;

import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1759;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4208;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1792.class)
public class ItemUseMixin {
    
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void onUseInAir(class_1937 level, class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir) {
        class_1799 itemStack = player.method_5998(hand);
        
        if (!(itemStack.method_7909() instanceof class_1759)) {
            return;
        }
        
        if (!level.method_8608()) {
            CompassDataHandler.convertVanillaLodestoneCompass(itemStack);
        }
        
        // The client never cancels here, so the client runs the original use while the server
        // cancels it.
        if (!level.method_8608() && player.method_5715()) {
            CompassDataHandler.validateCurrentLodestone(itemStack, level);
            
            int lodestoneCount = CompassDataHandler.getLodestoneCount(itemStack);
            
            // lodestoneCount is read before cycling and reused as the total in the x/y message.
            if (lodestoneCount > 1) {
                CompassDataHandler.cycleToNextLodestone(itemStack, level);
                
                // Same sound as binding and unbinding, but at pitch 1.2 instead of 1.0.
                level.method_8396(null, player.method_24515(), class_3417.field_23199, class_3419.field_15248, 1.0f, 1.2f);
                
                Optional<class_4208> currentLodestone = CompassDataHandler.getCurrentLodestone(itemStack);
                int currentIndex = CompassDataHandler.getCurrentLodestoneIndex(itemStack) + 1;
                
                if (currentLodestone.isPresent()) {
                    class_2338 pos = currentLodestone.get().method_19446();
                    player.method_7353(class_2561.method_43470(
                        "§6Lodestone " + currentIndex + "/" + lodestoneCount + ": §f" + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260()
                    ), true);
                } else {
                    // If no current lodestone remains after cycling, only the broken check can
                    // produce a message; otherwise no message is sent.
                    if (CompassDataHandler.hasBrokenLodestone(itemStack)) {
                        player.method_7353(class_2561.method_43470("§cAll lodestones destroyed!"), true);
                    }
                }
                
                // This branch runs only on the server, so method_29237 always receives false here.
                cir.setReturnValue(class_1271.method_29237(itemStack, level.method_8608()));
            } else if (lodestoneCount == 1) {
                if (CompassDataHandler.hasBrokenLodestone(itemStack)) {
                    player.method_7353(class_2561.method_43470("§cLodestone destroyed!"), true);
                } else {
                    player.method_7353(class_2561.method_43470("§eOnly one lodestone bound"), true);
                }
                cir.setReturnValue(class_1271.method_29237(itemStack, level.method_8608()));
            } else {
                player.method_7353(class_2561.method_43470("§cNo lodestones bound"), true);
                cir.setReturnValue(class_1271.method_29237(itemStack, level.method_8608()));
            }
        }
    }
}
