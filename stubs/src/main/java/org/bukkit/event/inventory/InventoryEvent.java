package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Stand-in for Paper's InventoryEvent: an event in an open window.
 */
public abstract class InventoryEvent extends Event {

    protected final InventoryView view;

    protected InventoryEvent(InventoryView view) {
        this.view = view;
    }

    /**
     * The window's top inventory.
     */
    public Inventory getInventory() {
        return view.getTopInventory();
    }
}
