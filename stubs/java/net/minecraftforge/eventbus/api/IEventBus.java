package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/**
 * Stand-in for Forge's IEventBus.
 */
public interface IEventBus {
    <T> void addListener(Consumer<T> listener);

    /**
     * Forge's post takes an Event and returns whether it was cancelled.
     */
    void post(Object event);
}
