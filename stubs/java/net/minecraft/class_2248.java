package net.minecraft;

/**
 * Stand-in for Minecraft's Block: a block with its id and one state.
 */
public class class_2248 {
    private final String id;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(String id) {
        this.id = id;
    }

    public class_2680 defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return id;
    }
}
