/*
 * Keeps the plugin's trade state in concurrent maps keyed by Player: active sessions, pending
 * requests and the set of players refusing requests. Each session is stored under both of its
 * players, so either one can find it. Pending requests are keyed by the target, so a target holds
 * at most one request and a newer request replaces the older one. Requests expire only when they
 * are read, after 30 seconds.
 */
package com.bellerex;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class TradeManager {

    /**
     * Each session appears here twice, once under each participant, so values() yields every
     * session two times.
     */
    private final Map<Player, TradeSession> sessions = new ConcurrentHashMap<>();
    private final Map<Player, PendingTrade> pendingRequests = new ConcurrentHashMap<>();
    private final Set<Player> requestsBlocked = ConcurrentHashMap.newKeySet();

    public void addSession(TradeSession session) {
        sessions.put(session.getPlayer1(), session);
        sessions.put(session.getPlayer2(), session);
    }

    public void removeSession(TradeSession session) {
        // The two-argument remove drops a player's entry only while it still maps to this exact
        // session, so a newer session for that player stays registered.
        sessions.remove(session.getPlayer1(), session);
        sessions.remove(session.getPlayer2(), session);
    }

    public TradeSession getSession(Player player) {
        return sessions.get(player);
    }

    public boolean isInTrade(Player player) {
        return sessions.containsKey(player);
    }

    /**
     * Because each session sits under both players, the loop reaches it twice, closing the same
     * inventories again; afterwards sessions and pending requests are cleared, while
     * requestsBlocked keeps its entries.
     */
    public void cancelAll(BelleRex plugin) {
        for (TradeSession session : sessions.values()) {
            for (Player p : new Player[]{session.getPlayer1(), session.getPlayer2()}) {
                if (p != null && p.isOnline()) p.closeInventory();
            }
        }
        sessions.clear();
        pendingRequests.clear();
    }

    // Pending trade requests
    public void addPendingRequest(Player sender, Player target) {
        // Keyed by target, so a second request to the same player overwrites the first one and
        // restarts its timer.
        pendingRequests.put(target, new PendingTrade(sender, System.currentTimeMillis()));
    }

    public PendingTrade getPendingRequest(Player target) {
        PendingTrade pt = pendingRequests.get(target);
        if (pt == null) return null;
        // Expire after 30 seconds
        if (System.currentTimeMillis() - pt.timestamp > 30000) {
            pendingRequests.remove(target);
            return null;
        }
        return pt;
    }

    public void removePendingRequest(Player target) {
        pendingRequests.remove(target);
    }

    // Block/unblock requests
    public boolean hasRequestsBlocked(Player player) {
        return requestsBlocked.contains(player);
    }

    /**
     * Returns the new state: true means the player now blocks requests, false means requests are
     * accepted again.
     */
    public boolean toggleRequestsBlocked(Player player) {
        if (requestsBlocked.contains(player)) {
            requestsBlocked.remove(player);
            return false;
        } else {
            requestsBlocked.add(player);
            return true;
        }
    }

    public static class PendingTrade {
        public final Player sender;
        public final long timestamp;

        public PendingTrade(Player sender, long timestamp) {
            this.sender = sender;
            this.timestamp = timestamp;
        }
    }
}
