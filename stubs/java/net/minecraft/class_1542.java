package net.minecraft;

/**
 * Stand-in for Minecraft's ItemEntity: a stack lying in the level. A touching player takes it into
 * the inventory, and the entity is removed.
 */
public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 level, class_1799 stack) {
        super(level);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_5694(class_1657 player) {
        // No pickup delay or client-side check, unlike Minecraft.
        if (!method_31481() && player.method_31548().add(stack)) {
            discard();
        }
    }
}
