package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.class_2960;

/**
 * Stand-in for Architectury's RegistrySupplier: the object registered under an id, once the
 * deferred register has registered it.
 */
public final class RegistrySupplier<T> implements Supplier<T> {
    final class_2960 id;
    final Supplier<? extends T> factory;
    T value;

    RegistrySupplier(class_2960 id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry object not present: " + id);
        }
        return value;
    }
}
