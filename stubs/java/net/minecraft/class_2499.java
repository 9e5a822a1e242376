package net.minecraft;

import java.util.ArrayList;

/**
 * Stand-in for Minecraft's ListTag: a list of tags.
 */
public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    /**
     * Out of range throws here; the game gives an empty tag.
     */
    public class_2487 method_10602(int index) {
        return get(index) instanceof class_2487 compound ? compound : new class_2487();
    }

    public class_2520 method_10536(int index) {
        return remove(index);
    }

    @Override
    public class_2499 copy() {
        class_2499 copy = new class_2499();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}
