package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

/**
 * Stand-in for Architectury's DeferredRegister: entries queued under the mod's namespace, put into
 * the game's registry for the key when register() is called.
 */
public final class DeferredRegister<T> {
    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<RegistrySupplier<T>> entries = new ArrayList<>();

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public RegistrySupplier<T> register(String name, Supplier<? extends T> factory) {
        RegistrySupplier<T> supplier = new RegistrySupplier<>(new class_2960(modId, name), factory);
        entries.add(supplier);
        return supplier;
    }

    public void register() {
        for (RegistrySupplier<T> entry : entries) {
            entry.value = entry.factory.get();
            class_2378.get(key).register(entry.id, entry.value);
        }
    }
}
