package org.bukkit.inventory;

/**
 * Stand-in for Paper's PlayerInventory: the 36 slots a player carries.
 */
public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        // Paper's counts 41, with armour and off hand.
        super(36, "Inventory");
    }
}
