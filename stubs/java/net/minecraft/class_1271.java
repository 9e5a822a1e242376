package net.minecraft;

/**
 * Stand-in for Minecraft's InteractionResultHolder: a result with the object it concerns.
 */
public record class_1271<T>(class_1269 result, T object) {
    public static <T> class_1271<T> method_29237(T object, boolean clientSide) {
        return new class_1271<>(class_1269.method_29236(clientSide), object);
    }
}
