package net.minecraft;

/**
 * Stand-in for Minecraft's Player: name, inventory and its menu, sneaking, and the messages it is
 * shown, which are printed.
 */
public class class_1657 extends class_1297 {
    public final class_1661 inventory = new class_1661();
    public final class_1703 inventoryMenu = new class_1703(inventory);
    private final String name;
    private boolean sneaking;

    public class_1657(class_1937 level, String name) {
        super(level);
        this.name = name;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.MAIN_HAND ? inventory.field_7547.get(inventory.selected) : inventory.field_7544.get(0);
    }

    public void setItemInHand(class_1799 stack) {
        inventory.field_7547.set(inventory.selected, stack);
    }

    /**
     * Prints the message tagged action bar or chat, which host tests match; Minecraft shows it to
     * the player instead.
     */
    public void method_7353(class_2561 message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /**
     * Fixed at 0, 64, 0 here; Minecraft gives the block the player stands in.
     */
    public class_2338 method_24515() {
        return new class_2338(0, 64, 0);
    }
}
