/*
 * Toggles whether the calling player blocks trade requests. TradeCommand checks this flag on the
 * target and refuses to send requests while it is set. The message follows the new state returned
 * by the toggle.
 */
package com.bellerex.commands;

import com.bellerex.BelleRex;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TradeRequestCommand implements CommandExecutor {

    private final BelleRex plugin;

    public TradeRequestCommand(BelleRex plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command!");
            return true;
        }

        // The first use blocks requests, and the next use allows them again.
        boolean blocked = plugin.getTradeManager().toggleRequestsBlocked(player);
        if (blocked) {
            player.sendMessage("§cYou are now blocking trade requests!");
        } else {
            player.sendMessage("§aYou are now accepting trade requests!");
        }

        return true;
    }
}
