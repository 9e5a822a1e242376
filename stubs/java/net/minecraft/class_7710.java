package net.minecraft;

/**
 * Stand-in for Minecraft's CraftingBookCategory: the miscellaneous category the mod uses.
 */
public enum class_7710 {
    field_40251
}
