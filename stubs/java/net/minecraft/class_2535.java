package net.minecraft;

/**
 * Stand-in for Minecraft's Connection: the network link of a joining player, which the host does
 * not have.
 */
public class class_2535 {
}
