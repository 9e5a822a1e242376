/*
 * At the start of class_1542.playerTouch on the server, converts the entity's stack if it is
 * class_1759, so the stack is converted before the original method body runs.
 */
package io.quavaro.betterlodestones.mixin;

import io.quavaro.betterlodestones.CompassDataHandler;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1759;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1542.class)
public class ItemPickupMixin {
    
    @Inject(method = "playerTouch", at = @At("HEAD"))
    private void onPlayerTouchItem(class_1657 player, CallbackInfo ci) {
        if (player == null || player.method_37908().method_8608()) {
            return;
        }
        
        class_1542 itemEntity = (class_1542)(Object)this;
        // Entities for which method_31481 is true are skipped, and their stacks are left alone.
        if (itemEntity.method_31481()) {
            return;
        }
        
        class_1799 item = itemEntity.method_6983();
        if (item != null && item.method_7909() instanceof class_1759) {
            CompassDataHandler.convertVanillaLodestoneCompass(item);
        }
    }
}
