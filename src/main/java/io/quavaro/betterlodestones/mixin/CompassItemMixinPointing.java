/*
 * Redirects two class_1759 lookups to CompassDataHandler's bound list. For getLodestonePosition,
 * the tag is read through a temporary stack. A broken current lodestone gives null, a present
 * current lodestone is returned, and otherwise the original method runs. isLodestoneCompass is
 * forced to true whenever at least one lodestone is bound.
 */
package io.quavaro.betterlodestones.mixin;

import io.quavaro.betterlodestones.CompassDataHandler;

import java.util.Optional;

import net.minecraft.class_1759;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_4208;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1759.class)
public class CompassItemMixinPointing {
    
    @Inject(method = "getLodestonePosition", at = @At("HEAD"), cancellable = true)
    private static void getCustomLodestonePosition(class_2487 tag, CallbackInfoReturnable<class_4208> cir) {
        // Wrap the tag in a throwaway compass stack so the stack-based handler can read it
        class_1799 tempStack = new class_1799(class_1802.field_8251);
        tempStack.method_7980(tag);
        
        if (CompassDataHandler.hasBrokenLodestone(tempStack)) {
            cir.setReturnValue(null);
            return;
        }
        
        Optional<class_4208> currentLodestone = CompassDataHandler.getCurrentLodestone(tempStack);
        // An empty Optional leaves the return value unset, so the original method still runs.
        currentLodestone.ifPresent(cir::setReturnValue);
    }
    
    @Inject(method = "isLodestoneCompass", at = @At("HEAD"), cancellable = true)
    private static void isCustomLodestoneCompass(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        // With zero bindings, the original check decides.
        if (CompassDataHandler.getLodestoneCount(stack) > 0) {
            cir.setReturnValue(true);
        }
    }
}
