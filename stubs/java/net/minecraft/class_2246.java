package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's Blocks: the lodestone, air, and any other block by its id.
 */
public final class class_2246 {
    private static final Map<String, class_2248> BY_ID = new HashMap<>();

    public static final class_2248 AIR = byId("air");
    public static final class_2248 field_23261 = byId("lodestone");

    public static class_2248 byId(String id) {
        // Unknown ids make a new block here; the game's registry gives air.
        return BY_ID.computeIfAbsent(new class_2960(id).toString(), class_2248::new);
    }
}
