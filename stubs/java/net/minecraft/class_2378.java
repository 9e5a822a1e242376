package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's Registry: entries by id, one registry per registry key.
 */
public final class class_2378<T> {
    private static final Map<class_5321<?>, class_2378<?>> REGISTRIES = new HashMap<>();
    private final Map<class_2960, T> entries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> class_2378<T> get(class_5321<? extends class_2378<T>> key) {
        return (class_2378<T>) REGISTRIES.computeIfAbsent(key, k -> new class_2378<>());
    }

    /**
     * A taken id is overwritten here; the game's registry throws on a duplicate key.
     */
    public void register(class_2960 id, T value) {
        entries.put(id, value);
    }

    public T get(class_2960 id) {
        return entries.get(id);
    }
}
