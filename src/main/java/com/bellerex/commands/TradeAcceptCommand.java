/*
 * Accepts the caller's pending trade request. getPendingRequest returns nothing for a request
 * older than 30 seconds. The command then checks that the requester is online and that neither
 * player is trading. It then removes the request, registers a new session under both players and
 * opens the shared GUI for both.
 */
package com.bellerex.commands;

import com.bellerex.TradeManager;
import com.bellerex.BelleRex;
import com.bellerex.TradeSession;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TradeAcceptCommand implements CommandExecutor {

    private final BelleRex plugin;

    public TradeAcceptCommand(BelleRex plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command!");
            return true;
        }

        TradeManager.PendingTrade pending = plugin.getTradeManager().getPendingRequest(player);
        if (pending == null) {
            player.sendMessage("§cYou have no pending trade request!");
            return true;
        }

        Player requester = pending.sender;
        // An offline requester invalidates the request, so it is dropped.
        if (!requester.isOnline()) {
            player.sendMessage("§cThat player is no longer online!");
            plugin.getTradeManager().removePendingRequest(player);
            return true;
        }

        // If the accepting player is already trading, the request is kept and can be accepted
        // later. A busy requester instead causes the request to be removed.
        if (plugin.getTradeManager().isInTrade(player)) {
            player.sendMessage("§cYou are already in a trade!");
            return true;
        }

        if (plugin.getTradeManager().isInTrade(requester)) {
            player.sendMessage("§cThat player is already in a trade!");
            plugin.getTradeManager().removePendingRequest(player);
            return true;
        }

        plugin.getTradeManager().removePendingRequest(player);

        // The requester becomes player1, so their offer goes in slots 0–17 and the accepting
        // player's in slots 27–44.
        TradeSession session = new TradeSession(plugin, requester, player);
        plugin.getTradeManager().addSession(session);
        session.open();

        requester.sendMessage("§e" + player.getName() + " §aaccepted your trade request!");
        return true;
    }
}
