package net.minecraft;

/**
 * Stand-in for Minecraft's Entity: its level, its age in ticks and whether it was removed.
 */
public class class_1297 {
    public int field_6012;
    private class_1937 level;
    private boolean removed;

    public class_1297(class_1937 level) {
        this.level = level;
    }

    public class_1937 method_37908() {
        return level;
    }

    public void setLevel(class_1937 level) {
        this.level = level;
    }

    public boolean method_31481() {
        return removed;
    }

    public void discard() {
        removed = true;
    }
}
