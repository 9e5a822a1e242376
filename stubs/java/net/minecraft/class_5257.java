package net.minecraft;

/**
 * Stand-in for Minecraft's DeserializationContext, handed to criteria read from advancement JSON.
 */
public class class_5257 {
}
