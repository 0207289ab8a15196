/*
 * Tests clicks in an open trade window. Before each test, Alice gets 10 diamonds and Bob 5
 * emeralds, and their trade is opened, so Alice is player1 and window is the shared top inventory.
 * The tests rely on this slot layout: 0 and 27 are the first offer slots of player1 and player2,
 * 46 and 50 their confirm buttons, 48 cancel, and raw 54 the first slot of the clicking player's
 * own inventory.
 */
package com.bellerex;

import static com.bellerex.TradeCommandsTest.last;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The trade window as players click it, with Alice as player1 and Bob as player2.
 */
class TradeWindowTest {

    private Server server;
    private Player alice;
    private Player bob;
    private Inventory window;

    @BeforeEach
    void openTrade() throws ReflectiveOperationException {
        server = new Server();
        alice = server.join("Alice");
        bob = server.join("Bob");
        // Each player's inventory is empty, so the gift lands in slot 0, which raw slot 54
        // reaches.
        server.run("give Alice DIAMOND 10");
        server.run("give Bob EMERALD 5");
        server.run("Alice /trade Bob");
        server.run("Bob /tradeaccept");
        // Taken from Alice's view, but Bob's view holds the same object.
        window = alice.getOpenInventory().getTopInventory();
    }

    private static String item(Inventory inventory, int slot) {
        // String.valueOf turns an empty slot into "null", so slots compare as text such as "10
        // DIAMOND".
        return String.valueOf(inventory.getItem(slot));
    }

    @Test
    void bothConfirmingSwapsTheOffers() {
        // A plain click puts the diamonds on Alice's cursor, and clicking 0 sets them in her first
        // offer slot.
        server.run("Alice click 54");
        server.run("Alice click 0");
        // Bob's shift-click is redirected to his first empty own slot, 27.
        server.run("Bob shift 54");
        assertEquals("5 EMERALD", item(window, 27));
        server.run("Alice click 46");
        server.run("Bob click 50");
        // Each offer lands in slot 0 of the receiver's inventory, which the moves into the window
        // left empty.
        assertEquals("5 EMERALD", item(alice.getInventory(), 0));
        assertEquals("10 DIAMOND", item(bob.getInventory(), 0));
        assertNull(bob.getOpenInventory());
        assertEquals("Trade completed successfully!", last(alice));
        assertEquals("Trade completed successfully!", last(bob));
    }

    @Test
    void cancelButtonReturnsTheOffers() {
        // Both players offer everything, then Bob cancels and each gets their own stack back in
        // slot 0.
        server.run("Alice shift 54");
        server.run("Bob shift 54");
        server.run("Bob click 48");
        assertEquals("10 DIAMOND", item(alice.getInventory(), 0));
        assertEquals("5 EMERALD", item(bob.getInventory(), 0));
        assertEquals("Trade cancelled by Bob", last(alice));
    }

    @Test
    void closingTheWindowCancels() {
        server.run("Alice shift 54");
        // Closing the window cancels for both players and tells the other who cancelled.
        server.run("Alice close");
        assertEquals("10 DIAMOND", item(alice.getInventory(), 0));
        assertNull(bob.getOpenInventory());
        assertEquals("Trade cancelled by Alice", last(bob));
    }

    @Test
    void disconnectReturnsTheOffersAndTellsTheOther() {
        server.run("Alice shift 54");
        // The quit returns Alice's offer to her before she goes and closes Bob's window.
        server.quit("Alice");
        assertEquals("10 DIAMOND", item(alice.getInventory(), 0));
        assertNull(bob.getOpenInventory());
        assertEquals("Trade cancelled — Alice disconnected.", last(bob));
    }

    @Test
    void onlyOwnSlotsAndOwnConfirmButtonWork() {
        server.run("Alice click 54");
        // Slot 27 is Bob's area and 22 is outside Alice's, so both clicks are cancelled, the slot
        // stays empty and the diamonds stay on her cursor.
        server.run("Alice click 27");
        server.run("Alice click 22");
        assertEquals("null", item(window, 27));
        assertEquals("10 DIAMOND", String.valueOf(alice.getItemOnCursor()));
        // Slot 50 is Bob's confirm button, so Alice's click leaves it gray.
        server.run("Alice click 50");
        assertEquals(Material.GRAY_DYE, window.getItem(TradeSession.P2_CONFIRM).getType());
    }

    @Test
    void changingAnOfferWithdrawsBothConfirmations() {
        server.run("Alice click 46");
        assertEquals(Material.LIME_DYE, window.getItem(TradeSession.P1_CONFIRM).getType());
        // Adding to her offer withdraws Alice's confirmation and turns her status pane red.
        server.run("Alice shift 54");
        assertEquals(Material.GRAY_DYE, window.getItem(TradeSession.P1_CONFIRM).getType());
        assertEquals(Material.RED_STAINED_GLASS_PANE, window.getItem(TradeSession.P1_STATUS).getType());
        server.run("Bob click 50");
        // Slot 0 holds the diamonds, so this plain click takes them out of the offer and withdraws
        // Bob's confirmation as well.
        server.run("Alice click 0");
        assertEquals(Material.GRAY_DYE, window.getItem(TradeSession.P2_CONFIRM).getType());
    }

    @Test
    void itemsThatDoNotFitAreDroppedAtTheReceiversFeet() {
        // 36 × 64 = 2304 cobblestone fill Bob's 35 free slots beside the emeralds in slot 0, and
        // the 64 that do not fit are not added anywhere, so no slot is empty.
        server.run("give Bob COBBLESTONE " + 36 * 64);
        server.run("Alice shift 54");
        server.run("Alice click 46");
        server.run("Bob click 50");
        // With no room left, the diamonds become the world's first dropped entity, at Bob's very
        // Location object.
        assertEquals("10 DIAMOND", String.valueOf(bob.getWorld().getEntities().get(0).getItemStack()));
        assertEquals(bob.getLocation(), bob.getWorld().getEntities().get(0).getLocation());
    }
}
