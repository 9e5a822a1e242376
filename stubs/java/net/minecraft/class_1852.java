package net.minecraft;

/**
 * Stand-in for Minecraft's CustomRecipe: a crafting recipe whose matching and result are code.
 */
public abstract class class_1852 {
    private final class_2960 id;

    protected class_1852(class_2960 id, class_7710 category) {
        // The category is dropped here; the game's recipe keeps it.
        this.id = id;
    }

    public class_2960 getId() {
        return id;
    }

    public abstract boolean method_8115(class_1263 container, class_1937 level);

    public abstract class_1799 method_8116(class_1263 container, class_5455 registryAccess);

    public abstract boolean method_8113(int width, int height);

    public abstract class_1865<?> method_8119();
}
