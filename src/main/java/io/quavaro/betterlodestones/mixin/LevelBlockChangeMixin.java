/*
 * Hooks the start of setBlock on class_1937 to compare the state already at the position with the
 * incoming state before it is written. Leaving block class_2246.field_23261 calls
 * CompassDataHandler.onLodestoneRemoved, entering it calls onLodestoneRestored, and any other
 * change calls neither.
 */
package io.quavaro.betterlodestones.mixin;

import io.quavaro.betterlodestones.CompassDataHandler;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1937.class)
public class LevelBlockChangeMixin {

    @Inject(method = "setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z",
            at = @At("HEAD"))
    private void onBlockChanged(class_2338 pos, class_2680 state, int flags, CallbackInfoReturnable<Boolean> cir) {
        class_1937 self = (class_1937) (Object) this;

        // A null self, or method_8608 returning true, skips both handler calls.
        if (self == null || self.method_8608()) {
            return;
        }

        // Read at HEAD, so this is still the old state; read after the write it would equal the
        // new one.
        class_2680 oldState = self.method_8320(pos);

        if (oldState.method_27852(class_2246.field_23261) && !state.method_27852(class_2246.field_23261)) {
            CompassDataHandler.onLodestoneRemoved(self, pos);
        }

        if (!oldState.method_27852(class_2246.field_23261) && state.method_27852(class_2246.field_23261)) {
            CompassDataHandler.onLodestoneRestored(self, pos);
        }
    }
}
