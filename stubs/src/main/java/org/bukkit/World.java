package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Paper's World: keeps every dropped stack where it fell.
 */
public class World {

    private final List<Item> entities = new ArrayList<>();

    public Item dropItemNaturally(Location location, ItemStack item) {
        // Lands exactly on the location; Paper adds a small random offset.
        Item dropped = new Item(location, item.clone());
        entities.add(dropped);
        return dropped;
    }

    public List<Item> getEntities() {
        return entities;
    }
}
