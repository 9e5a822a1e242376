package net.minecraft;

/**
 * Stand-in for Minecraft's Component: a text, its § colour codes kept as they are.
 */
public interface class_2561 {
    String getString();

    static class_2561 method_43470(String text) {
        return () -> text;
    }
}
