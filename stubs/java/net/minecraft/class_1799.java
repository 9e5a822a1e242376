package net.minecraft;

/**
 * Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private class_2487 tag;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public boolean method_31574(class_1792 other) {
        return item == other;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public class_2487 method_7969() {
        return tag;
    }

    public class_2487 method_7948() {
        if (tag == null) {
            tag = new class_2487();
        }
        return tag;
    }

    public void method_7980(class_2487 tag) {
        this.tag = tag;
    }

    public boolean method_7985() {
        return !method_7960() && tag != null && !tag.isEmpty();
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    @Override
    public String toString() {
        // This stub appends the tag; the game's ItemStack.toString gives only the count and the
        // item.
        return method_7960() ? "empty" : count + " " + item + (tag == null ? "" : " " + tag);
    }
}
