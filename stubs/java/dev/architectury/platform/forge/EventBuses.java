package dev.architectury.platform.forge;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Stand-in for Architectury's EventBuses: the Forge mod bus of each mod id.
 */
public final class EventBuses {
    private static final Map<String, IEventBus> BUSES = new HashMap<>();

    public static void registerModEventBus(String modId, IEventBus bus) {
        // A repeated mod id just replaces the bus here; Architectury throws instead.
        BUSES.put(modId, bus);
    }
}
