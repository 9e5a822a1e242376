package net.minecraft;

/**
 * Stand-in for Minecraft's CompassItem: the game's reading of a compass bound the vanilla way
 * (LodestonePos and LodestoneDimension).
 */
public class class_1759 extends class_1792 {
    public class_1759(String id) {
        super(id);
    }

    /**
     * The game binds a lodestone here the vanilla way; the mod's hook answers every use on a
     * lodestone before that, so the stand-in keeps only the fall-through of any other block.
     */
    @Override
    public class_1269 method_7884(class_1838 context) {
        return class_1269.PASS;
    }

    public static class_4208 method_43124(class_2487 tag) {
        if (!tag.method_10545("LodestonePos") || !tag.method_10545("LodestoneDimension")) {
            return null;
        }
        class_2487 pos = tag.method_10562("LodestonePos");
        // A dimension id with characters the game does not allow throws here; the game gives null.
        return class_4208.method_19443(
                class_5321.method_29179(class_7924.field_41223, new class_2960(tag.method_10558("LodestoneDimension"))),
                new class_2338(pos.method_10550("X"), pos.method_10550("Y"), pos.method_10550("Z")));
    }

    public static boolean method_26365(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        return tag != null && (tag.method_10545("LodestoneDimension") || tag.method_10545("LodestonePos"));
    }
}
