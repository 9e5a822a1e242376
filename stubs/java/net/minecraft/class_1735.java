package net.minecraft;

/**
 * Stand-in for Minecraft's Slot: one slot of a container, as a menu shows it.
 */
public class class_1735 {
    private final class_1263 container;
    private final int index;

    public class_1735(class_1263 container, int index) {
        this.container = container;
        this.index = index;
    }

    public class_1799 method_7677() {
        return container.method_5438(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void set(class_1799 stack) {
        container.setItem(index, stack);
    }
}
