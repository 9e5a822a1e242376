package net.minecraft;

/**
 * Stand-in for Minecraft's ResourceLocation: a namespaced id ("minecraft" when none is given).
 * An id with characters the game does not allow throws, as the game's does.
 */
public record class_2960(String namespace, String path) {
    public class_2960 {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/._-]*")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in location: " + namespace + ":" + path);
        }
    }

    public class_2960(String id) {
        // A leading colon leaves the namespace empty here; the game uses minecraft.
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
