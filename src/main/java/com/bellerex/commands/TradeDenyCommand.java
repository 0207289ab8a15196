/*
 * Denies the caller's pending request. The request is removed, and the requester is told only if
 * still online. An expired request counts as none, because getPendingRequest has already dropped
 * it.
 */
package com.bellerex.commands;

import com.bellerex.TradeManager;
import com.bellerex.BelleRex;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TradeDenyCommand implements CommandExecutor {

    private final BelleRex plugin;

    public TradeDenyCommand(BelleRex plugin) {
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

        // The sender is read before removal, so the requester can still be told afterwards.
        Player requester = pending.sender;
        plugin.getTradeManager().removePendingRequest(player);
        player.sendMessage("§cTrade request denied!");

        if (requester.isOnline()) {
            requester.sendMessage("§e" + player.getName() + " §cdenied your trade request!");
        }

        return true;
    }
}
