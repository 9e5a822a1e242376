package net.minecraft;

/**
 * Stand-in for Minecraft's ResourceKey: an id inside a given registry, equal by value.
 */
public record class_5321<T>(class_2960 registry, class_2960 location) {
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registryKey, class_2960 location) {
        return new class_5321<>(registryKey.location(), location);
    }

    public static <T> class_5321<class_2378<T>> ofRegistry(String name) {
        return new class_5321<>(new class_2960("root"), new class_2960(name));
    }

    public class_2960 method_29177() {
        return location;
    }
}
