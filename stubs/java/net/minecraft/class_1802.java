package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's Items: the items the mod names, and any other item by its id.
 */
public final class class_1802 {
    private static final Map<String, class_1792> BY_ID = new HashMap<>();

    public static final class_1792 field_8251 = byId("compass");
    public static final class_1792 field_8620 = byId("iron_ingot");
    public static final class_1792 field_22020 = byId("netherite_ingot");
    public static final class_1792 field_8525 = byId("chiseled_stone_bricks");
    public static final class_1792 field_23256 = byId("lodestone");

    public static class_1792 byId(String id) {
        String key = new class_2960(id).toString();
        // Unknown ids make a new item here; the game's registry gives air.
        return BY_ID.computeIfAbsent(key, k -> k.equals("minecraft:compass") ? new class_1759(k) : new class_1792(k));
    }
}
