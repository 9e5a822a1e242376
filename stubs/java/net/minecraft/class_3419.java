package net.minecraft;

/**
 * Stand-in for Minecraft's SoundSource: the players' source the mod plays its sound in.
 */
public enum class_3419 {
    field_15248
}
