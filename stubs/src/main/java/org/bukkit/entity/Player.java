package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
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
    private ItemStack itemOnCursor;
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
        // Always the same object here; Paper returns a new Location on each call.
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

    public ItemStack getItemOnCursor() {
        return itemOnCursor;
    }

    /**
     * Clicks a raw slot of the open window and, unless a listener cancels it, does what a server
     * does: a plain click swaps the cursor with the slot, a shift-click moves the stack into the
     * other inventory, as addItem fills it.
     */
    public void click(int rawSlot, boolean shiftClick) {
        if (openInventory == null) throw new IllegalStateException(name + " has no window open");
        InventoryClickEvent event = new InventoryClickEvent(openInventory, rawSlot, shiftClick);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        ItemStack clicked = event.getCurrentItem();
        // A plain click always swaps here; Paper merges like stacks up to their limit instead.
        if (!shiftClick) {
            event.setCurrentItem(itemOnCursor);
            itemOnCursor = clicked;
        } else if (clicked != null) {
            Inventory other = event.getInventory() == openInventory.getInventory(rawSlot) ? getInventory() : event.getInventory();
            event.setCurrentItem(other.addItem(clicked).get(0));
        }
    }

    @Override
    public void closeInventory() {
        if (openInventory == null) return;
        InventoryView closed = openInventory;
        openInventory = null;
        System.out.println("[" + name + "] window closed");
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closed));
        if (itemOnCursor != null) {
            for (ItemStack left : inventory.addItem(itemOnCursor).values()) world.dropItemNaturally(location, left);
            itemOnCursor = null;
        }
    }

    /**
     * The player leaves the server.
     */
    public void quit() {
        Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(this));
        closeInventory();
        online = false;
    }
}
