package net.minecraft;

/**
 * Stand-in for Minecraft's PlayerList: placing a joining player announces the join.
 */
public class class_3324 {
    public void method_14570(class_2535 connection, class_3222 player) {
        System.out.println("[chat] " + player.method_5477().getString() + " joined the game");
    }
}
