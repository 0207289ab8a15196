/*
 * Keeps only a display name, unlike Paper's ItemMeta.
 */
package org.bukkit.inventory.meta;

/**
 * Stand-in for Paper's ItemMeta: an item's display name.
 */
public class ItemMeta {

    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        return copy;
    }
}
