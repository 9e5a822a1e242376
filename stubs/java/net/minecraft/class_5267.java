package net.minecraft;

/**
 * Stand-in for Minecraft's SerializationContext, handed to criteria written to JSON.
 */
public class class_5267 {
}
