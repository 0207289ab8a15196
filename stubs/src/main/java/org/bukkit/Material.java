package org.bukkit;

/**
 * Stand-in for Paper's Material: the items the plug-in names, and a few ordinary ones to trade.
 */
public enum Material {
    /**
     * Far fewer than Paper's Material.
     */
    AIR, BARRIER, GOLD_INGOT, GRAY_DYE, LIME_DYE,
    BLACK_STAINED_GLASS_PANE, BLUE_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE,
    LIGHT_BLUE_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE, PINK_STAINED_GLASS_PANE,
    RED_STAINED_GLASS_PANE,
    COBBLESTONE, DIAMOND, EMERALD, IRON_INGOT, OAK_LOG
}
