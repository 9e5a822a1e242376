package net.minecraft;

/**
 * Stand-in for Minecraft's Registries: the keys of the registries the mod names.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry("dimension");
    public static final class_5321<class_2378<class_1865<?>>> field_41216 = class_5321.ofRegistry("recipe_serializer");
}
