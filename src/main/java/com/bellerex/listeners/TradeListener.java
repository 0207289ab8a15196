/*
 * Routes inventory events to the clicker's TradeSession. Inside the shared trade window, a player
 * can move items only in their own offer slots. A shift-click from the player's own inventory is
 * redirected into the first empty own slot, and the confirm and cancel buttons are handled with
 * the click cancelled. Closing the window ends the session through cancel, and quitting ends it
 * through handleDisconnect. Each handler looks the session up in the plug-in's TradeManager, and
 * the click and close handlers ignore events whose top inventory is not that session's window.
 */
package com.bellerex.listeners;

import com.bellerex.BelleRex;
import com.bellerex.TradeSession;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;

public class TradeListener implements Listener {

    private final BelleRex plugin;

    public TradeListener(BelleRex plugin) {
        this.plugin = plugin;
    }

    /**
     * The player's session, only when the event's inventory is that session's window.
     */
    private TradeSession getSession(HumanEntity entity, Inventory inventory) {
        // Non-player entities never have a session, and the pattern binds player for the lookup.
        if (!(entity instanceof Player player)) return null;
        TradeSession session = plugin.getTradeManager().getSession(player);
        // Comparing windows keeps events from any other inventory the player has open out of the
        // session.
        return session != null && session.getInventory().equals(inventory) ? session : null;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        TradeSession session = getSession(event.getWhoClicked(), event.getInventory());
        if (session == null) return;
        Player player = (Player) event.getWhoClicked();
        // Raw slots number the trade window first, from 0 up to its size minus one, and then the
        // clicker's own inventory, so with the tests' window, raw 54 is the first slot of the
        // player's inventory.
        int slot = event.getRawSlot();

        // The click is not cancelled here, so the server carries out the move after this handler
        // returns.
        if (session.isOwnSlot(player, slot)) {
            session.onItemsChanged(player);
        } else if (slot >= session.getInventory().getSize()) {
            // Left to the server, a shift-click would land in slot 0, player1's area, whoever
            // clicked; it goes to the first empty slot of the clicker's own area instead.
            if (!event.isShiftClick() || event.getCurrentItem() == null) return;
            // Cancelled so the server's own shift-move does not also run.
            event.setCancelled(true);
            // The whole stack goes to the first empty own slot. If none is empty, the click stays
            // cancelled and nothing moves.
            for (int own : session.getOwnSlots(player)) {
                if (session.getInventory().getItem(own) == null) {
                    session.getInventory().setItem(own, event.getCurrentItem());
                    // Empties the clicked slot of the player's inventory, since that stack now
                    // sits in the window.
                    event.setCurrentItem(null);
                    session.onItemsChanged(player);
                    return;
                }
            }
        } else {
            // Every other window slot, including the other player's offer, is cancelled so nothing
            // there can be taken or placed.
            event.setCancelled(true);
            // A player can press only their own confirm button, so Alice clicking Bob's confirm
            // slot does nothing.
            int ownConfirm = player.equals(session.getPlayer1()) ? TradeSession.P1_CONFIRM : TradeSession.P2_CONFIRM;
            if (slot == ownConfirm) session.toggleConfirm(player);
            else if (slot == TradeSession.CANCEL) session.cancel(player);
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        TradeSession session = getSession(event.getPlayer(), event.getInventory());
        // getSession returns a session only for a Player, so the cast holds.
        if (session != null) session.cancel((Player) event.getPlayer());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        TradeSession session = plugin.getTradeManager().getSession(event.getPlayer());
        // No window check here, so the session ends on quit whatever inventory the player has
        // open.
        if (session != null) session.handleDisconnect(event.getPlayer());
    }
}
