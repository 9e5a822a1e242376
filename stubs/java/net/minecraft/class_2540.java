package net.minecraft;

/**
 * Stand-in for Minecraft's FriendlyByteBuf, the network buffer recipes are synced through.
 */
public class class_2540 {
}
