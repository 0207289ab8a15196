package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for Paper's Player: a name, an online state, a 36-slot inventory, the window it has
 * open, where it stands, and the messages it was sent.
 */
public class Player implements HumanEntity, CommandSender {

    private final String name;
    private final World world;
    private final Location location = new Location();
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private InventoryView openInventory;
    private boolean online = true;

    public Player(String name, World world) {
        this.name = name;
        this.world = world;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<String> getMessages() {
        return messages;
    }

    public boolean isOnline() {
        return online;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory, this);
        System.out.println("[" + name + "] window opened: " + inventory.getTitle().replaceAll("§.", ""));
        return openInventory;
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    @Override
    public void closeInventory() {
        if (openInventory == null) return;
        openInventory = null;
        System.out.println("[" + name + "] window closed");
    }

    /**
     * The player leaves the server.
     */
    public void quit() {
        closeInventory();
        online = false;
    }
}
