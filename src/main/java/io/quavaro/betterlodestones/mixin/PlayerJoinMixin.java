/*
 * Runs after placeNewPlayer on class_3324 finishes, passing the joining player to
 * CompassDataHandler.convertPlayerLodestoneCompasses and logging the returned count with the
 * player's name.
 */
package io.quavaro.betterlodestones.mixin;

import io.quavaro.betterlodestones.BetterLodestones;
import io.quavaro.betterlodestones.CompassDataHandler;

import net.minecraft.class_2535;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3324.class)
public class PlayerJoinMixin {

    @Inject(method = "placeNewPlayer", at = @At("TAIL"))
    private void onPlayerJoin(class_2535 connection, class_3222 player, CallbackInfo ci) {
        // A null player skips both the conversion and the log.
        if (player != null) {
            int convertedCount = CompassDataHandler.convertPlayerLodestoneCompasses(player);
            // A count of zero or below writes nothing to the log.
            if (convertedCount > 0) {
                BetterLodestones.LOGGER.info("Converted {} vanilla lodestone compasses for player {}",
                    convertedCount, player.method_5477().getString());
            }
        }
    }
}
