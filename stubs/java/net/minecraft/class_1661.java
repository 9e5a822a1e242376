package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Minecraft's Inventory: 36 main slots (the selected one is the main hand), 4 armour
 * slots and the offhand, numbered in that order as a container.
 */
public class class_1661 implements class_1263 {
    public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
    public final List<class_1799> field_7548 = new ArrayList<>(Collections.nCopies(4, class_1799.field_8037));
    public final List<class_1799> field_7544 = new ArrayList<>(Collections.nCopies(1, class_1799.field_8037));
    public int selected;

    @Override
    public int method_5439() {
        return 41;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot < 36 ? field_7547.get(slot) : slot < 40 ? field_7548.get(slot - 36) : field_7544.get(0);
    }

    @Override
    public void setItem(int slot, class_1799 stack) {
        if (slot < 36) {
            field_7547.set(slot, stack);
        } else if (slot < 40) {
            field_7548.set(slot - 36, stack);
        } else {
            field_7544.set(0, stack);
        }
    }

    /**
     * Puts the stack into the first empty main slot; false when there is none.
     */
    public boolean add(class_1799 stack) {
        // Only fills an empty main slot, never merging into a matching stack as Minecraft does.
        for (int i = 0; i < field_7547.size(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack);
                return true;
            }
        }
        return false;
    }
}
