/*
 * After each class_1703.clicked on the server, converts any class_1759 stack in two places: the
 * stack carried on the cursor (method_34255) and the stack in the clicked slot. Because of this,
 * stacks moved through a menu are converted.
 */
package io.quavaro.betterlodestones.mixin;

import io.quavaro.betterlodestones.CompassDataHandler;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1759;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1703.class)
public class InventoryInteractionMixin {
    
    @Inject(method = "clicked", at = @At("TAIL"))
    private void onInventoryClick(int slotId, int button, class_1713 clickType, class_1657 player, CallbackInfo ci) {
        // Client-side clicks are skipped, so conversion happens only on the server.
        if (player == null || player.method_37908().method_8608()) {
            return;
        }
        
        // Cast through Object because the mixin class is not statically a class_1703; at runtime
        // this is the menu instance.
        class_1703 menu = (class_1703)(Object)this;
        
        class_1799 carriedItem = menu.method_34255();
        if (carriedItem != null && carriedItem.method_7909() instanceof class_1759) {
            CompassDataHandler.convertVanillaLodestoneCompass(carriedItem);
        }
        
        // Negative or too-large slot ids are skipped so that indexing field_7761 cannot throw.
        if (slotId >= 0 && slotId < menu.field_7761.size()) {
            class_1735 slot = menu.field_7761.get(slotId);
            if (slot != null && slot.method_7681()) {
                class_1799 slotItem = slot.method_7677();
                if (slotItem.method_7909() instanceof class_1759) {
                    CompassDataHandler.convertVanillaLodestoneCompass(slotItem);
                }
            }
        }
    }
}
