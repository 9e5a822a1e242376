package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's CompoundTag: named values (numbers, strings, nested tags). Missing or
 * mistyped keys read as 0, "", false or an empty tag, as in the game.
 */
public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public void method_10551(String key) {
        values.remove(key);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public class_2520 method_10566(String key, class_2520 tag) {
        return (class_2520) values.put(key, tag);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public boolean method_10577(String key) {
        return method_10550(key) != 0;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String string ? string : "";
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /**
     * Gives the stored list itself, or a new empty one when the key is missing or its entries are
     * not of the asked type (10 = compounds, the only list type the stand-in writes).
     */
    public class_2499 method_10554(String key, int type) {
        // Any type but 10 accepts any list without compounds here; the game needs the exact
        // element type.
        if (values.get(key) instanceof class_2499 list
                && list.stream().allMatch(tag -> (tag instanceof class_2487) == (type == 10))) {
            return list;
        }
        return new class_2499();
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        values.forEach((key, value) -> copy.values.put(key, value instanceof class_2520 tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
