package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Minecraft's Level, server side: one dimension's blocks (air where none was set) and
 * the players in it. Sounds played are printed.
 */
public class class_1937 {
    private final class_5321<class_1937> dimension;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final List<class_1657> players = new ArrayList<>();

    public class_1937(class_5321<class_1937> dimension) {
        this.dimension = dimension;
    }

    public boolean method_8608() {
        return false;
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.AIR.defaultBlockState());
    }

    /**
     * This stub stores any state, ignores the flags and always returns true; the game's setBlock
     * returns false for a position outside the build height or a state that does not change.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public List<class_1657> method_18456() {
        return players;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
        System.out.println("[sound] " + sound.id() + " at " + pos + " pitch " + pitch);
    }
}
