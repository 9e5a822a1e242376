package net.minecraft;

/**
 * Stand-in for Minecraft's RegistryAccess, handed to recipes when they assemble.
 */
public class class_5455 {
}
