package net.minecraft;

import java.util.List;

/**
 * Stand-in for Minecraft's CraftingContainer: a crafting grid of width times height stacks, row by
 * row.
 */
public class class_8566 implements class_1263 {
    private final int width;
    private final int height;
    private final List<class_1799> items;

    public class_8566(int width, int height, List<class_1799> items) {
        this.width = width;
        this.height = height;
        this.items = items;
    }

    public int method_17398() {
        return width;
    }

    public int method_17397() {
        return height;
    }

    @Override
    public int method_5439() {
        return items.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        // A slot past the end throws here; the game's crafting container gives an empty stack.
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, class_1799 stack) {
        items.set(slot, stack);
    }
}
