package io.quavaro.betterlodestones;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import net.minecraft.class_1657;
import net.minecraft.class_1759;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class CompassDataHandler {
    
    // NBT keys for storing lodestone data on compasses
    private static final String LODESTONES_KEY = "BetterLodestones";
    private static final String CURRENT_INDEX_KEY = "CurrentLodestoneIndex";
    private static final String POS_X_KEY = "PosX";
    private static final String POS_Y_KEY = "PosY";
    private static final String POS_Z_KEY = "PosZ";
    private static final String DIMENSION_KEY = "Dimension";
    private static final String BROKEN_LODESTONE_FLAG = "BrokenLodestone";
    
    /**
     * Gets all stored lodestone positions from a compass
     * @param compass The compass ItemStack to read from
     * @return List of GlobalPos objects representing all stored lodestones
     */
    public static List<class_4208> getLodestones(class_1799 compass) {
        List<class_4208> lodestones = new ArrayList<>();
        
        class_2487 tag = compass.method_7969();
        if (tag == null || !tag.method_10545(LODESTONES_KEY)) {
            return lodestones;
        }
        
        // Type 10 means compound entries only; entries of any other type are not returned, and a
        // missing key gives an empty list.
        class_2499 lodestoneList = tag.method_10554(LODESTONES_KEY, 10); // 10 = NbtCompound type
        
        for (int i = 0; i < lodestoneList.size(); i++) {
            class_2487 lodestoneTag = lodestoneList.method_10602(i);
            
            int x = lodestoneTag.method_10550(POS_X_KEY);
            int y = lodestoneTag.method_10550(POS_Y_KEY);
            int z = lodestoneTag.method_10550(POS_Z_KEY);
            String dimensionString = lodestoneTag.method_10558(DIMENSION_KEY);
            
            // An unparsable dimension id drops only that entry, so the returned list can be
            // shorter than the stored list and its indexes can differ from the stored ones.
            try {
                // Create dimension RegistryKey
                class_5321<class_1937> dimension = class_5321.method_29179(class_7924.field_41223, new class_2960(dimensionString));
                // Create position
                class_2338 pos = new class_2338(x, y, z);
                // Create GlobalPos
                lodestones.add(class_4208.method_19443(dimension, pos));
            } catch (Exception e) {
                // Invalid dimension identifier, skip this lodestone
                continue;
            }
        }
        
        return lodestones;
    }
    
    /**
     * Adds a lodestone to a compass's memory
     * @param compass The compass ItemStack to modify
     * @param lodestone The GlobalPos to add
     */
    public static void addLodestone(class_1799 compass, class_4208 lodestone) {
        // This creates the tag if absent, so adding always leaves the stack with NBT.
        class_2487 tag = compass.method_7948();
        // A missing list comes back empty and is written back below, so the first add creates the
        // key.
        class_2499 lodestoneList = tag.method_10554(LODESTONES_KEY, 10);
        
        // Check if this lodestone already exists to avoid duplicates
        for (int i = 0; i < lodestoneList.size(); i++) {
            class_2487 existing = lodestoneList.method_10602(i);
            if (isSameLodestone(existing, lodestone)) {
                return; // Lodestone already exists, don't add duplicate
            }
        }
        
        // Create compound tag for the new lodestone
        class_2487 lodestoneTag = new class_2487();
        lodestoneTag.method_10569(POS_X_KEY, lodestone.method_19446().method_10263());
        lodestoneTag.method_10569(POS_Y_KEY, lodestone.method_19446().method_10264());
        lodestoneTag.method_10569(POS_Z_KEY, lodestone.method_19446().method_10260());
        lodestoneTag.method_10582(DIMENSION_KEY, lodestone.method_19442().method_29177().toString());
        
        lodestoneList.add(lodestoneTag);
        tag.method_10566(LODESTONES_KEY, lodestoneList);
        
        // Set current index to the first lodestone if this is the first one
        if (lodestoneList.size() == 1) {
            tag.method_10569(CURRENT_INDEX_KEY, 0);
        }
    }
    
    /**
     * Removes a lodestone from a compass's memory
     * @param compass The compass ItemStack to modify
     * @param lodestone The GlobalPos to remove
     */
    public static void removeLodestone(class_1799 compass, class_4208 lodestone) {
        class_2487 tag = compass.method_7969();
        if (tag == null || !tag.method_10545(LODESTONES_KEY)) {
            return;
        }
        
        class_2499 lodestoneList = tag.method_10554(LODESTONES_KEY, 10);
        // The index is read before removal so it can be shifted to keep pointing at the same
        // entry.
        int currentIndex = getCurrentLodestoneIndex(compass);
        
        // Find and remove the matching lodestone
        for (int i = lodestoneList.size() - 1; i >= 0; i--) {
            class_2487 existing = lodestoneList.method_10602(i);
            if (isSameLodestone(existing, lodestone)) {
                // Remove this lodestone
                lodestoneList.method_10536(i);
                
                // Adjust current index if necessary
                if (i < currentIndex) {
                    currentIndex--;
                } else if (i == currentIndex && currentIndex >= lodestoneList.size()) {
                    currentIndex = lodestoneList.size() - 1;
                }
                break;
            }
        }
        
        // Clean up if no lodestones remain
        if (lodestoneList.isEmpty()) {
            tag.method_10551(CURRENT_INDEX_KEY);
            tag.method_10551(LODESTONES_KEY);
        } else {
            // Clamped at zero so a negative stored index never survives a removal.
            tag.method_10569(CURRENT_INDEX_KEY, Math.max(0, currentIndex));
        }
    }
    
    /**
     * Gets the index of the currently selected lodestone
     * @param compass The compass ItemStack to read from
     * @return The current lodestone index, or 0 if no lodestones exist
     */
    public static int getCurrentLodestoneIndex(class_1799 compass) {
        class_2487 tag = compass.method_7969();
        if (tag == null) {
            return 0;
        }
        
        // A missing key reads as 0, the same as a compass with no tag.
        return tag.method_10550(CURRENT_INDEX_KEY);
    }
    
    /**
     * Gets the currently selected lodestone
     * @param compass The compass ItemStack to read from
     * @return Optional containing the current lodestone, or empty if none exists
     */
    public static Optional<class_4208> getCurrentLodestone(class_1799 compass) {
        List<class_4208> lodestones = getLodestones(compass);
        if (lodestones.isEmpty()) {
            return Optional.empty();
        }
        
        int index = getCurrentLodestoneIndex(compass);
        // A stored index outside the list, for example after entries were skipped on read, gives
        // empty instead of an exception.
        if (index >= 0 && index < lodestones.size()) {
            return Optional.of(lodestones.get(index));
        }
        
        return Optional.empty();
    }
    
    /**
     * Cycles to the next lodestone in the compass's list
     * When reaching the end, wraps around to the first lodestone (index 0)
     * @param compass The compass ItemStack to modify
     * @param world The world instance for validation
     */
    public static void cycleToNextLodestone(class_1799 compass, class_1937 world) {
        List<class_4208> lodestones = getLodestones(compass);
        // With zero or one entry there is nothing to cycle to, only the broken flag is refreshed.
        if (lodestones.size() <= 1) {
            // If there's only one or zero lodestones, just validate the current one
            validateCurrentLodestone(compass, world);
            return;
        }
        
        int currentIndex = getCurrentLodestoneIndex(compass);
        // Wraps around, e.g. index 2 of 3 entries goes to 0.
        int nextIndex = (currentIndex + 1) % lodestones.size();
        
        // Update the current index
        class_2487 tag = compass.method_7948();
        tag.method_10569(CURRENT_INDEX_KEY, nextIndex);
        
        // Validate the new current lodestone
        class_4208 newLodestone = lodestones.get(nextIndex);
        // Same three-way check as validateCurrentLodestone: only a missing block in the same
        // dimension sets the flag; another dimension clears it.
        if (isLodestoneValid(world, newLodestone)) {
            clearBrokenLodestoneFlag(compass);
        } else if (isLodestoneDestroyed(world, newLodestone)) {
            markLodestoneAsBroken(compass);
        } else {
            clearBrokenLodestoneFlag(compass);
        }
    }
    
    /**
     * Gets the number of lodestones currently stored on a compass
     * @param compass The compass ItemStack to read from
     * @return The number of stored lodestones
     */
    public static int getLodestoneCount(class_1799 compass) {
        return getLodestones(compass).size();
    }
    
    /**
     * Clears all lodestones from a compass
     * @param compass The compass ItemStack to modify
     */
    public static void clearAllLodestones(class_1799 compass) {
        class_2487 tag = compass.method_7969();
        if (tag != null) {
            tag.method_10551(LODESTONES_KEY);
            tag.method_10551(CURRENT_INDEX_KEY);
            tag.method_10551(BROKEN_LODESTONE_FLAG);
        }
    }
    
    /**
     * Removes the currently selected lodestone from the compass
     * @param compass The compass ItemStack to modify
     */
    public static void removeCurrentLodestone(class_1799 compass) {
        Optional<class_4208> currentLodestone = getCurrentLodestone(compass);
        // Removal is matched by position and dimension, not by index.
        currentLodestone.ifPresent(globalPos -> removeLodestone(compass, globalPos));
    }
    
    /**
     * Checks if a lodestone is already bound to the compass
     * @param compass The compass ItemStack to check
     * @param lodestone The GlobalPos to check for
     * @return True if the lodestone is already bound to this compass
     */
    public static boolean isLodestoneAlreadyBound(class_1799 compass, class_4208 lodestone) {
        class_2487 tag = compass.method_7969();
        if (tag == null || !tag.method_10545(LODESTONES_KEY)) {
            return false;
        }
        
        class_2499 lodestoneList = tag.method_10554(LODESTONES_KEY, 10);
        for (int i = 0; i < lodestoneList.size(); i++) {
            class_2487 existing = lodestoneList.method_10602(i);
            if (isSameLodestone(existing, lodestone)) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Checks if a lodestone is still valid (exists in the world)
     * Returns false if the world is null
     * @param world The world instance to check in
     * @param lodestone The GlobalPos to validate
     * @return True if the lodestone exists and is valid, false if world is null or lodestone doesn't exist
     */
    public static boolean isLodestoneValid(class_1937 world, class_4208 lodestone) {
        if (world == null || lodestone == null) {
            return false;
        }
        
        // Check if we're in the same dimension
        if (!world.method_27983().equals(lodestone.method_19442())) {
            return false;
        }
        
        // Check if the block at the position is still a lodestone
        return world.method_8320(lodestone.method_19446()).method_27852(class_2246.field_23261);
    }
    
    /**
     * Checks if a lodestone is in a different dimension than the current world
     * @param world The current world instance
     * @param lodestone The GlobalPos to check
     * @return True if the lodestone is in a different dimension
     */
    public static boolean isLodestoneInDifferentDimension(class_1937 world, class_4208 lodestone) {
        if (world == null || lodestone == null) {
            return false;
        }
        
        return !world.method_27983().equals(lodestone.method_19442());
    }
    
    /**
     * Checks if a lodestone is destroyed (was at a position but block is no longer a lodestone)
     * Returns false for a different dimension and true when the world or lodestone is null
     * @param world The world instance to check in
     * @param lodestone The GlobalPos to validate  
     * @return True if the lodestone is destroyed or the world is null, false if different dimension
     */
    public static boolean isLodestoneDestroyed(class_1937 world, class_4208 lodestone) {
        // Null input counts as destroyed, the opposite of isLodestoneValid, which returns false
        // for it.
        if (world == null || lodestone == null) {
            return true; // Invalid parameters mean it's destroyed
        }
        
        // Check if we're in the same dimension - if not, it's not destroyed
        if (!world.method_27983().equals(lodestone.method_19442())) {
            return false;
        }
        
        // Check if the block at the position is still NOT a lodestone
        return !world.method_8320(lodestone.method_19446()).method_27852(class_2246.field_23261);
    }
    
    /**
     * Gets the currently selected lodestone only if it's valid in the current world
     * @param compass The compass ItemStack to read from
     * @param world The current world instance to validate against
     * @return Optional containing the current lodestone if valid, or empty if none exists or lodestone is not valid
     */
    public static Optional<class_4208> getCurrentValidLodestone(class_1799 compass, class_1937 world) {
        Optional<class_4208> currentLodestone = getCurrentLodestone(compass);
        if (currentLodestone.isEmpty()) {
            return Optional.empty();
        }
        
        class_4208 lodestone = currentLodestone.get();
        if (isLodestoneValid(world, lodestone)) {
            // Clear broken lodestone flag when we find a valid lodestone
            clearBrokenLodestoneFlag(compass);
            return currentLodestone;
        }
        
        // Mark compass as having broken lodestone only when it is destroyed; another dimension
        // clears the flag, as in validateCurrentLodestone
        if (isLodestoneDestroyed(world, lodestone)) {
            markLodestoneAsBroken(compass);
        } else {
            clearBrokenLodestoneFlag(compass);
        }
        return Optional.empty();
    }
    
    /**
     * Validates the current lodestone and marks the compass as broken if it's destroyed
     * Clears the broken flag if the lodestone is in a different dimension
     * @param compass The compass ItemStack to modify
     * @param world The world instance for validation
     */
    public static void validateCurrentLodestone(class_1799 compass, class_1937 world) {
        Optional<class_4208> currentLodestone = getCurrentLodestone(compass);
        if (currentLodestone.isEmpty()) {
            // No lodestone to validate, clear broken flag
            clearBrokenLodestoneFlag(compass);
            return;
        }
        
        class_4208 lodestone = currentLodestone.get();
        if (isLodestoneValid(world, lodestone)) {
            // Lodestone is valid, clear broken flag
            clearBrokenLodestoneFlag(compass);
        } else if (isLodestoneDestroyed(world, lodestone)) {
            // Lodestone is destroyed, mark as broken instead of removing
            markLodestoneAsBroken(compass);
        } else {
            // Lodestone is in a different dimension, clear broken flag
            clearBrokenLodestoneFlag(compass);
        }
    }
    
    /**
     * Marks a compass as having a broken lodestone
     * @param compass The compass ItemStack to modify
     */
    public static void markLodestoneAsBroken(class_1799 compass) {
        // Creates the tag if absent, so marking always leaves NBT on the stack.
        class_2487 tag = compass.method_7948();
        
        // Mark that this compass has a broken lodestone
        tag.method_10556(BROKEN_LODESTONE_FLAG, true);
    }
    
    /**
     * Checks if a compass has a broken lodestone reference
     * @param compass The compass ItemStack to check
     * @return True if the compass has a broken lodestone
     */
    public static boolean hasBrokenLodestone(class_1799 compass) {
        class_2487 tag = compass.method_7969();
        // A missing flag reads as false.
        return tag != null && tag.method_10577(BROKEN_LODESTONE_FLAG);
    }
    
    /**
     * Clears the broken lodestone flag from a compass
     * @param compass The compass ItemStack to modify
     */
    public static void clearBrokenLodestoneFlag(class_1799 compass) {
        class_2487 tag = compass.method_7969();
        if (tag != null) {
            tag.method_10551(BROKEN_LODESTONE_FLAG);
        }
    }
    
    /**
     * Efficiently handles lodestone removal by only updating compasses in the same world
     * @param world The world where the lodestone was removed
     * @param removedPos The position where the lodestone was removed
     */
    public static void onLodestoneRemoved(class_1937 world, class_2338 removedPos) {
        if (world == null || removedPos == null) {
            return;
        }
        
        // The removed block's dimension is taken from the world, so only entries in that dimension
        // can match.
        class_4208 removedGlobalPos = class_4208.method_19443(world.method_27983(), removedPos);
        
        // Only iterate through players in this specific world
        for (class_1657 player : world.method_18456()) {
            iteratePlayerCompasses(player, stack -> handleCompassOnRemoval(stack, removedGlobalPos));
        }
    }
    
    /**
     * Efficiently handles lodestone restoration by only updating compasses in the same world
     * @param world The world where the lodestone was restored
     * @param restoredPos The position where the lodestone was restored
     */
    public static void onLodestoneRestored(class_1937 world, class_2338 restoredPos) {
        if (world == null || restoredPos == null) {
            return;
        }
        
        class_4208 restoredGlobalPos = class_4208.method_19443(world.method_27983(), restoredPos);
        
        // Only iterate through players in this specific world
        for (class_1657 player : world.method_18456()) {
            iteratePlayerCompasses(player, stack -> handleCompassOnRestoration(stack, restoredGlobalPos));
        }
    }
    
    /**
     * Handles a single compass when a lodestone is removed
     * @param stack The compass ItemStack
     * @param removedGlobalPos The GlobalPos of the removed lodestone
     */
    private static void handleCompassOnRemoval(class_1799 stack, class_4208 removedGlobalPos) {
        // Only the selected entry is compared; other stored entries at the removed position are
        // left unflagged.
        Optional<class_4208> currentLodestone = getCurrentLodestone(stack);
        if (currentLodestone.isEmpty()) {
            return;
        }
        
        class_4208 targeted = currentLodestone.get();
        if (targeted.method_19442().equals(removedGlobalPos.method_19442()) && 
            targeted.method_19446().equals(removedGlobalPos.method_19446())) {
            markLodestoneAsBroken(stack);
        }
    }
    
    /**
     * Handles a single compass when a lodestone is restored
     * @param stack The compass ItemStack
     * @param restoredGlobalPos The GlobalPos of the restored lodestone
     */
    private static void handleCompassOnRestoration(class_1799 stack, class_4208 restoredGlobalPos) {
        // Compasses without the flag are skipped before any list parsing.
        if (!hasBrokenLodestone(stack)) {
            return; // No broken lodestone to restore
        }
        
        Optional<class_4208> currentLodestone = getCurrentLodestone(stack);
        if (currentLodestone.isEmpty()) {
            return;
        }
        
        class_4208 targeted = currentLodestone.get();
        if (targeted.method_19442().equals(restoredGlobalPos.method_19442()) && 
            targeted.method_19446().equals(restoredGlobalPos.method_19446())) {
            clearBrokenLodestoneFlag(stack);
        }
    }
    
    /**
     * Helper method to check if a stored lodestone NBT compound represents the same lodestone as a GlobalPos
     * @param tag The NBT compound containing lodestone data
     * @param lodestone The GlobalPos to compare against
     * @return True if they represent the same lodestone
     */
    private static boolean isSameLodestone(class_2487 tag, class_4208 lodestone) {
        int x = tag.method_10550(POS_X_KEY);
        int y = tag.method_10550(POS_Y_KEY);
        int z = tag.method_10550(POS_Z_KEY);
        String dimension = tag.method_10558(DIMENSION_KEY);
        
        return x == lodestone.method_19446().method_10263() && 
               y == lodestone.method_19446().method_10264() && 
               z == lodestone.method_19446().method_10260() &&
               dimension.equals(lodestone.method_19442().method_29177().toString());
    }
    
    /**
     * Checks if the compass has vanilla lodestone NBT data and converts it to BetterLodestones format
     * @param compass The compass ItemStack to check and convert
     * @return true if conversion was performed, false otherwise
     */
    public static boolean convertVanillaLodestoneCompass(class_1799 compass) {
        // Only compass items are converted; null input returns false.
        if (compass == null || !(compass.method_7909() instanceof class_1759)) {
            return false;
        }
        
        class_2487 tag = compass.method_7969();
        if (tag == null) {
            return false;
        }
        
        // Check for vanilla lodestone NBT keys
        boolean hasVanillaLodestone = tag.method_10545("LodestonePos") && tag.method_10545("LodestoneDimension");
        
        if (!hasVanillaLodestone) {
            return false;
        }
        
        try {
            // Extract vanilla lodestone data
            class_2487 lodestonePos = tag.method_10562("LodestonePos");
            String dimensionString = tag.method_10558("LodestoneDimension");
            
            int x = lodestonePos.method_10550("X");
            int y = lodestonePos.method_10550("Y");
            int z = lodestonePos.method_10550("Z");
            
            // Create dimension RegistryKey
            class_5321<class_1937> dimension = class_5321.method_29179(class_7924.field_41223, new class_2960(dimensionString));
            // Create position and GlobalPos
            class_2338 pos = new class_2338(x, y, z);
            class_4208 vanillaLodestone = class_4208.method_19443(dimension, pos);
            
            // Convert to BetterLodestones format
            addLodestone(compass, vanillaLodestone);
            
            // Remove vanilla lodestone NBT keys
            tag.method_10551("LodestonePos");
            tag.method_10551("LodestoneDimension");
            tag.method_10551("LodestoneTracked"); // Also remove this vanilla key
            
            return true;
        } catch (Exception e) {
            // Invalid lodestone data
            return false;
        }
    }
    
    /**
     * Converts all vanilla lodestone compasses in a player's inventory
     * @param player The player whose compasses should be converted
     * @return The number of compasses converted
     */
    public static int convertPlayerLodestoneCompasses(class_1657 player) {
        if (player == null) {
            return 0;
        }
        
        // A holder is used because the lambda cannot change a local int.
        AtomicInteger convertedCount = new AtomicInteger(0);
        
        iteratePlayerCompasses(player, stack -> {
            if (convertVanillaLodestoneCompass(stack)) {
                convertedCount.incrementAndGet();
            }
        });
        
        return convertedCount.get();
    }
    
    /**
     * Helper method to iterate through all compasses in a player's inventory
     * Extracts duplicate inventory iteration logic used across multiple methods
     * @param player The player whose compasses should be processed
     * @param compassConsumer Consumer that will be called for each compass found
     */
    private static void iteratePlayerCompasses(class_1657 player, Consumer<class_1799> compassConsumer) {
        if (player == null) {
            return;
        }
        
        // Check main inventory
        for (class_1799 stack : player.method_31548().field_7547) {
            // Empty stacks and other items are skipped before the consumer sees them.
            if (!stack.method_7960() && stack.method_7909() instanceof class_1759) {
                compassConsumer.accept(stack);
            }
        }
        
        // Check armor inventory
        for (class_1799 stack : player.method_31548().field_7548) {
            if (!stack.method_7960() && stack.method_7909() instanceof class_1759) {
                compassConsumer.accept(stack);
            }
        }
        
        // Check offhand
        for (class_1799 stack : player.method_31548().field_7544) {
            if (!stack.method_7960() && stack.method_7909() instanceof class_1759) {
                compassConsumer.accept(stack);
            }
        }
    }
}
