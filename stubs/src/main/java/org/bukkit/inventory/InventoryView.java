package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * Stand-in for Paper's InventoryView: an open window, raw slots 0 to size - 1 in the top
 * inventory and the player's 36 inventory slots in order after them.
 */
public class InventoryView {

    private final Inventory top;
    private final HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public Inventory getInventory(int rawSlot) {
        return rawSlot < top.getSize() ? top : getBottomInventory();
    }

    /**
     * Plain offset, unlike Paper, which maps the view's last nine raw slots to hotbar slots 0 to
     * 8.
     */
    public int convertSlot(int rawSlot) {
        return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
    }
}
