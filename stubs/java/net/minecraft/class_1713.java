package net.minecraft;

/**
 * Stand-in for Minecraft's ClickType.
 */
public enum class_1713 {
    PICKUP
}
