package net.minecraft;

/**
 * Stand-in for Minecraft's Tag: an NBT value that can be deep-copied.
 */
public interface class_2520 {
    class_2520 copy();
}
