/*
 * Builds one 54-slot chest GUI that both players view at once. Slots 0–17 hold player1's offer and
 * slots 27–44 hold player2's, with name and ready panes between them and confirm and cancel
 * buttons in the bottom row. Each player toggles a confirmation flag, and when both are set the
 * offers are swapped into the other player's inventory. The completed flag lets the session end
 * only once. After a swap, cancel or disconnect, later calls return early, and each ending path
 * unregisters the session through TradeManager.removeSession.
 */
package com.bellerex;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TradeSession {

    private final BelleRex plugin;
    private final Player player1;
    private final Player player2;
    private final Inventory inventory;

    private boolean p1Confirmed = false;
    private boolean p2Confirmed = false;
    /**
     * Set before any items are moved on every ending path, so items are handed out or returned at
     * most once.
     */
    private boolean completed = false;

    // GUI layout constants
    public static final int P1_START = 0, P1_END = 17;
    /**
     * 27–44 is 18 slots, the same size as player1's 0–17, which matches the 18-element arrays in
     * executeTrade.
     */
    public static final int P2_START = 27, P2_END = 44;
    public static final int P1_STATUS = 20;
    public static final int INFO_SLOT = 22;
    public static final int P2_STATUS = 24;
    public static final int P1_CONFIRM = 46;
    public static final int CANCEL = 48;
    public static final int P2_CONFIRM = 50;

    public TradeSession(BelleRex plugin, Player player1, Player player2) {
        this.plugin = plugin;
        this.player1 = player1;
        this.player2 = player2;
        // 54 slots give six rows of nine, and the null holder means no block or entity owns this
        // inventory.
        this.inventory = Bukkit.createInventory(null, 54,
                "§8Trade ┃ §b" + player1.getName() + " §8⇄ §c" + player2.getName());
        buildGUI();
    }

    private void buildGUI() {
        ItemStack gray = createItem(Material.GRAY_STAINED_GLASS_PANE, "§r");
        // Every slot is filled with filler first, and the offer areas are then emptied, so any
        // slot that is not set later stays a gray pane.
        for (int i = 0; i < 54; i++) {
            inventory.setItem(i, gray.clone());
        }

        // P1 offer area
        for (int i = P1_START; i <= P1_END; i++) inventory.setItem(i, null);
        // P2 offer area
        for (int i = P2_START; i <= P2_END; i++) inventory.setItem(i, null);

        // P1 info
        ItemStack black = createItem(Material.BLACK_STAINED_GLASS_PANE, "§r");
        inventory.setItem(18, createItem(Material.BLUE_STAINED_GLASS_PANE, "§l§b" + player1.getName()));
        inventory.setItem(19, createItem(Material.LIGHT_BLUE_STAINED_GLASS_PANE, "§r"));
        inventory.setItem(21, black.clone());

        // Info slot
        inventory.setItem(INFO_SLOT, createItem(Material.GOLD_INGOT, "§6§l⇄ Trade"));
        inventory.setItem(23, black.clone());

        // P2 info
        inventory.setItem(25, createItem(Material.PINK_STAINED_GLASS_PANE, "§r"));
        inventory.setItem(26, createItem(Material.RED_STAINED_GLASS_PANE, "§l§c" + player2.getName()));

        // Bottom row
        inventory.setItem(45, black.clone());
        inventory.setItem(47, black.clone());
        inventory.setItem(CANCEL, createItem(Material.BARRIER, "§c§lCancel Trade"));
        inventory.setItem(49, black.clone());
        inventory.setItem(51, black.clone());
        inventory.setItem(52, black.clone());
        inventory.setItem(53, black.clone());

        // The same redraw methods used after every state change draw the initial not-ready state
        // here.
        updateStatusIndicators();
        updateConfirmButtons();
    }

    /**
     * Both players open the same Inventory object, so each sees the other's offer as it changes.
     */
    public void open() {
        player1.openInventory(inventory);
        player2.openInventory(inventory);
    }

    public Player getPlayer1() { return player1; }
    public Player getPlayer2() { return player2; }
    public Inventory getInventory() { return inventory; }

    public boolean isOwnSlot(Player player, int slot) {
        // Any player who is not a participant gets false for every slot.
        if (player.equals(player1)) return slot >= P1_START && slot <= P1_END;
        if (player.equals(player2)) return slot >= P2_START && slot <= P2_END;
        return false;
    }

    public int[] getOwnSlots(Player player) {
        int start, end;
        if (player.equals(player1)) { start = P1_START; end = P1_END; }
        else if (player.equals(player2)) { start = P2_START; end = P2_END; }
        else return new int[0];

        // For player2 this gives the 18 slots 27 through 44. A non-participant gets an empty
        // array.
        int[] slots = new int[end - start + 1];
        for (int i = 0; i < slots.length; i++) slots[i] = start + i;
        return slots;
    }

    /**
     * A second click by the same player withdraws that player's confirmation. A non-participant
     * changes no flag, but the panes are still redrawn and completion is still checked.
     */
    public void toggleConfirm(Player player) {
        if (completed) return;
        if (player.equals(player1)) {
            p1Confirmed = !p1Confirmed;
        } else if (player.equals(player2)) {
            p2Confirmed = !p2Confirmed;
        }
        updateStatusIndicators();
        updateConfirmButtons();
        checkCompletion();
    }

    /**
     * Any change to a player's own offer withdraws both confirmations, so nobody can swap items
     * after the other side confirmed.
     */
    public void onItemsChanged(Player player) {
        if (completed) return;
        boolean changed = false;
        if (p1Confirmed) {
            p1Confirmed = false;
            changed = true;
        }
        if (p2Confirmed) {
            p2Confirmed = false;
            changed = true;
        }
        // The panes are redrawn only when a flag was actually cleared.
        if (changed) {
            updateStatusIndicators();
            updateConfirmButtons();
        }
    }

    public void cancel(Player cancelledBy) {
        // Offered items go back to their owners before the windows close.
        if (completed) return;
        completed = true;
        returnAllItems();
        player1.closeInventory();
        player2.closeInventory();
        player1.sendMessage("§c§lTrade cancelled by " + cancelledBy.getName());
        player2.sendMessage("§c§lTrade cancelled by " + cancelledBy.getName());
        plugin.getTradeManager().removeSession(this);
    }

    public void handleDisconnect(Player disconnected) {
        if (completed) return;
        completed = true;
        returnAllItems();
        // Any player other than player1 is treated as player2 leaving, so player1 is told.
        Player other = disconnected.equals(player1) ? player2 : player1;
        if (other != null && other.isOnline()) {
            other.closeInventory();
            other.sendMessage("§c§lTrade cancelled — " + disconnected.getName() + " disconnected.");
        }
        plugin.getTradeManager().removeSession(this);
    }

    private void checkCompletion() {
        // completed is checked again so the swap runs only once, even if both flags stay set.
        if (p1Confirmed && p2Confirmed && !completed) {
            completed = true;
            executeTrade();
        }
    }

    /**
     * Each offer slot is read and cleared in the same loop, so the GUI no longer holds the items
     * when it closes.
     */
    private void executeTrade() {
        // Collect items
        ItemStack[] p1Offer = new ItemStack[18];
        ItemStack[] p2Offer = new ItemStack[18];
        for (int i = P1_START; i <= P1_END; i++) {
            p1Offer[i - P1_START] = inventory.getItem(i);
            inventory.setItem(i, null);
        }
        for (int i = P2_START; i <= P2_END; i++) {
            p2Offer[i - P2_START] = inventory.getItem(i);
            inventory.setItem(i, null);
        }

        // Give P1's items to P2 and vice versa
        for (ItemStack item : p1Offer) {
            if (item != null && item.getType() != Material.AIR) {
                // addItem returns whatever did not fit; those stacks are dropped at the receiver's
                // location.
                HashMap<Integer, ItemStack> leftover = player2.getInventory().addItem(item);
                for (ItemStack left : leftover.values()) {
                    player2.getWorld().dropItemNaturally(player2.getLocation(), left);
                }
            }
        }
        for (ItemStack item : p2Offer) {
            if (item != null && item.getType() != Material.AIR) {
                HashMap<Integer, ItemStack> leftover = player1.getInventory().addItem(item);
                for (ItemStack left : leftover.values()) {
                    player1.getWorld().dropItemNaturally(player1.getLocation(), left);
                }
            }
        }

        player1.closeInventory();
        player2.closeInventory();
        player1.sendMessage("§a§lTrade completed successfully!");
        player2.sendMessage("§a§lTrade completed successfully!");
        plugin.getTradeManager().removeSession(this);
    }

    /**
     * Each player gets their own offer back, with overflow dropped at their location.
     */
    private void returnAllItems() {
        returnItems(player1, P1_START, P1_END);
        returnItems(player2, P2_START, P2_END);
    }

    private void returnItems(Player player, int start, int end) {
        for (int i = start; i <= end; i++) {
            ItemStack item = inventory.getItem(i);
            if (item != null && item.getType() != Material.AIR) {
                HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(item);
                for (ItemStack left : leftover.values()) {
                    player.getWorld().dropItemNaturally(player.getLocation(), left);
                }
                // The slot is cleared only when it held a real item, so empty and air slots are
                // left as they are.
                inventory.setItem(i, null);
            }
        }
    }

    private void updateStatusIndicators() {
        inventory.setItem(P1_STATUS, createItem(
                p1Confirmed ? Material.LIME_STAINED_GLASS_PANE : Material.RED_STAINED_GLASS_PANE,
                p1Confirmed ? "§a§l✔ Ready" : "§c§l✘ Not Ready"
        ));
        inventory.setItem(P2_STATUS, createItem(
                p2Confirmed ? Material.LIME_STAINED_GLASS_PANE : Material.RED_STAINED_GLASS_PANE,
                p2Confirmed ? "§a§l✔ Ready" : "§c§l✘ Not Ready"
        ));
    }

    private void updateConfirmButtons() {
        inventory.setItem(P1_CONFIRM, createItem(
                p1Confirmed ? Material.LIME_DYE : Material.GRAY_DYE,
                p1Confirmed ? "§a§l✔ Confirmed" : "§7§lClick to Confirm"
        ));
        inventory.setItem(P2_CONFIRM, createItem(
                p2Confirmed ? Material.LIME_DYE : Material.GRAY_DYE,
                p2Confirmed ? "§a§l✔ Confirmed" : "§7§lClick to Confirm"
        ));
    }

    /**
     * Builds a single item with a display name, used for every filler pane, status pane and
     * button.
     */
    private ItemStack createItem(Material material, String name) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }
}
