package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's CriteriaTriggers: the criterion triggers by their id.
 */
public final class class_174 {
    private static final Map<class_2960, class_4558<?>> TRIGGERS = new HashMap<>();

    public static <T extends class_4558<?>> T method_767(T trigger) {
        // A repeated id replaces the trigger here; the game throws instead.
        TRIGGERS.put(trigger.method_794(), trigger);
        return trigger;
    }

    public static class_4558<?> get(class_2960 id) {
        return TRIGGERS.get(id);
    }
}
