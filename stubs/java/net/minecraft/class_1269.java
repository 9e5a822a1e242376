package net.minecraft;

/**
 * Stand-in for Minecraft's InteractionResult.
 */
public enum class_1269 {
    SUCCESS, CONSUME, PASS, FAIL;

    public static class_1269 method_29236(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }
}
