package net.minecraft;

/**
 * Stand-in for Minecraft's ContextAwarePredicate: a criterion's player condition. The stand-in
 * keeps no conditions, so every player passes.
 */
public class class_5258 {
}
