package net.minecraft;

/**
 * Stand-in for Minecraft's TooltipFlag.
 */
public interface class_1836 {
    class_1836 NORMAL = new class_1836() {};
}
