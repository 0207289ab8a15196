/*
 * Runs the four trade commands end to end through a Server that loads the plug-in named in
 * plugin.yml and dispatches typed lines such as "Alice /trade Bob". Each test checks the last
 * message a sender received. A fresh server with Alice and Bob online is built before every test,
 * so no request, block setting or session carries over between tests.
 */
package com.bellerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The four commands, run as the stand-in server loads the plug-in from plugin.yml.
 */
class TradeCommandsTest {

    private Server server;
    private Player alice;
    private Player bob;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        // Constructing Server sets Bukkit's static server and enables the plug-in, so players must
        // join after it.
        server = new Server();
        alice = server.join("Alice");
        bob = server.join("Bob");
    }

    /**
     * Package-level and static so TradeWindowTest can import it. It throws if the sender has no
     * messages, because index -1 is out of bounds.
     */
    static String last(CommandSender sender) {
        List<String> messages = sender.getMessages();
        return messages.get(messages.size() - 1);
    }

    @Test
    void tradeSendsRequestWithAcceptAndDenyParts() {
        // The lowercase "bob" still finds Bob because player lookup ignores case, and the reply
        // uses his real name.
        server.run("Alice /trade bob");
        assertEquals("Trade request sent to Bob", last(alice));
        // The sender records the message flattened, with § codes removed and each clickable part
        // followed by its command in parentheses.
        assertEquals("Alice wants to trade with you!\n    [✔ Accept] (/tradeaccept) | [✘ Deny] (/tradedeny)", last(bob));
    }

    @Test
    void tradeAcceptOpensOneWindowForBoth() {
        server.run("Alice /trade Bob");
        server.run("Bob /tradeaccept");
        assertEquals("Bob accepted your trade request!", last(alice));
        // assertSame checks that both players see the very same inventory object.
        assertSame(alice.getOpenInventory().getTopInventory(), bob.getOpenInventory().getTopInventory());
    }

    @Test
    void tradeDenyTellsBothAndDropsTheRequest() {
        server.run("Alice /trade Bob");
        server.run("Bob /tradedeny");
        assertEquals("Trade request denied!", last(bob));
        assertEquals("Bob denied your trade request!", last(alice));
        // Accepting after a deny reports no request, which shows the deny removed it.
        server.run("Bob /tradeaccept");
        assertEquals("You have no pending trade request!", last(bob));
    }

    @Test
    void tradeRequestTogglesBlocking() {
        // Blocking starts off, so the first toggle turns it on.
        server.run("Bob /traderequest");
        assertEquals("You are now blocking trade requests!", last(bob));
        server.run("Alice /trade Bob");
        assertEquals("Bob is not accepting trade requests!", last(alice));
        server.run("Bob /traderequest");
        assertEquals("You are now accepting trade requests!", last(bob));
        server.run("Alice /trade Bob");
        assertEquals("Trade request sent to Bob", last(alice));
    }

    @Test
    void stopClosesOpenTradeWindows() {
        server.run("Alice /trade Bob");
        server.run("Bob /tradeaccept");
        // stop calls onDisable, whose cancelAll closes both windows.
        server.stop();
        assertNull(alice.getOpenInventory());
        assertNull(bob.getOpenInventory());
    }

    @Test
    void consoleCannotUseAnyCommand() {
        // All four commands give the same reply, so each refuses a non-player sender whatever its
        // arguments.
        for (String command : List.of("/trade Bob", "/tradeaccept", "/tradedeny", "/traderequest")) {
            server.run("console " + command);
            // Console replies are collected in server.console's message list.
            assertEquals("Only players can use this command!", last(server.console));
        }
    }

    @Test
    void tradeRefusesBadTargets() {
        server.run("Alice /trade");
        assertEquals("Usage: /trade <player>", last(alice));
        server.run("Alice /trade Carol");
        assertEquals("Player not found!", last(alice));
        // "alice" resolves to Alice herself through the case-free lookup, so the self-check sees
        // the same player.
        server.run("Alice /trade alice");
        assertEquals("You cannot trade with yourself!", last(alice));
    }

    @Test
    void acceptAndDenyNeedALiveRequest() {
        server.run("Bob /tradedeny");
        assertEquals("You have no pending trade request!", last(bob));
        server.run("Alice /trade Bob");
        // Alice quits while her request is still pending. Bob's first accept reports her offline
        // and drops the request, so the second finds none.
        server.quit("Alice");
        server.run("Bob /tradeaccept");
        assertEquals("That player is no longer online!", last(bob));
        server.run("Bob /tradeaccept");
        assertEquals("You have no pending trade request!", last(bob));
    }

    @Test
    void playersAlreadyTradingAreRefused() {
        // After these four lines, Carol and Dave are trading, while Carol's request to Bob and
        // Alice's request to Dave are still pending.
        Player carol = server.join("Carol");
        Player dave = server.join("Dave");
        server.run("Carol /trade Bob");
        server.run("Alice /trade Dave");
        server.run("Dave /trade Carol");
        server.run("Carol /tradeaccept");

        server.run("Bob /tradeaccept");
        // Carol is busy, so Bob's pending request from her fails and, as the next check shows, is
        // dropped.
        assertEquals("That player is already in a trade!", last(bob));
        server.run("Bob /tradeaccept");
        assertEquals("You have no pending trade request!", last(bob));
        server.run("Dave /tradeaccept");
        // Dave has Alice's pending request but is trading himself, so the sender's own trade is
        // checked too.
        assertEquals("You are already in a trade!", last(dave));
        server.run("Alice /trade Carol");
        // /trade refuses a busy target, and on the next line it refuses a busy sender.
        assertEquals("That player is already in a trade!", last(alice));
        server.run("Carol /trade Alice");
        assertEquals("You are already in a trade!", last(carol));
    }
}
