package net.minecraft;

import java.util.List;

/**
 * Stand-in for Minecraft's Item: an item with its id, and the default behaviour of the hooks the
 * mod's mixins inject into (use, useOn, tooltip, inventory tick).
 */
public class class_1792 {
    private final String id;

    public class_1792(String id) {
        this.id = id;
    }

    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        return new class_1271<>(class_1269.PASS, player.method_5998(hand));
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.PASS;
    }

    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) {
    }

    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slotId, boolean selected) {
    }

    @Override
    public String toString() {
        return id;
    }
}
