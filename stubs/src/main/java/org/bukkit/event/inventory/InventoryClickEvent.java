package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Paper's InventoryClickEvent: a player clicked a raw slot of a window, plainly or
 * with shift. When it is cancelled, the server leaves the slots as they were.
 */
public class InventoryClickEvent extends InventoryEvent {

    private final int rawSlot;
    private final boolean shiftClick;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot, boolean shiftClick) {
        super(view);
        this.rawSlot = rawSlot;
        this.shiftClick = shiftClick;
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    public ItemStack getCurrentItem() {
        return view.getInventory(rawSlot).getItem(view.convertSlot(rawSlot));
    }

    public void setCurrentItem(ItemStack item) {
        view.getInventory(rawSlot).setItem(view.convertSlot(rawSlot), item);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
