package net.minecraft;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for Minecraft's SimpleCriterionTrigger: makes criterion instances from JSON and keeps,
 * per player, the instances listening to it; a trigger grants (once) those that pass.
 */
public abstract class class_4558<T extends class_195> {
    private final Map<class_3222, Map<T, Runnable>> listeners = new HashMap<>();

    public abstract class_2960 method_794();

    protected abstract T method_27854(JsonObject json, class_5258 player, class_5257 context);

    public final T method_795(JsonObject json, class_5257 context) {
        return method_27854(json, new class_5258(), context);
    }

    @SuppressWarnings("unchecked")
    public void addPlayerListener(class_3222 player, class_184 instance, Runnable grant) {
        listeners.computeIfAbsent(player, p -> new LinkedHashMap<>()).put((T) instance, grant);
    }

    protected void method_22510(class_3222 player, Predicate<T> test) {
        Map<T, Runnable> listening = listeners.getOrDefault(player, Map.of());
        for (T instance : new ArrayList<>(listening.keySet())) {
            if (test.test(instance)) {
                listening.remove(instance).run();
            }
        }
    }
}
