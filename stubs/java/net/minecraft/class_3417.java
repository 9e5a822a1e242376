package net.minecraft;

/**
 * Stand-in for Minecraft's SoundEvents: the sound the mod plays.
 */
public final class class_3417 {
    public static final class_3414 field_23199 = new class_3414(new class_2960("item.lodestone_compass.lock"));
}
