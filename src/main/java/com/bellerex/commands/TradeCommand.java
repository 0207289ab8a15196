/*
 * Handles the request command. It checks that the sender is a player, that exactly one name is
 * given and that the sender is not trading. It also checks that the target is online, is not the
 * sender, is not trading and does not block requests. It then records a pending request keyed by
 * the target and sends the target a clickable message. The message's buttons run /tradeaccept and
 * /tradedeny for the target, and TradeAcceptCommand and TradeDenyCommand read the stored request.
 */
package com.bellerex.commands;

import com.bellerex.BelleRex;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TradeCommand implements CommandExecutor {

    private final BelleRex plugin;

    public TradeCommand(BelleRex plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command!");
            return true;
        }

        // Zero names or more than one name both give the usage message.
        if (args.length != 1) {
            player.sendMessage("§cUsage: /trade <player>");
            return true;
        }

        if (plugin.getTradeManager().isInTrade(player)) {
            player.sendMessage("§cYou are already in a trade!");
            return true;
        }

        // Bukkit.getPlayer returns null when no online player matches the name.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null || !target.isOnline()) {
            player.sendMessage("§cPlayer not found!");
            return true;
        }

        if (target.equals(player)) {
            player.sendMessage("§cYou cannot trade with yourself!");
            return true;
        }

        if (plugin.getTradeManager().isInTrade(target)) {
            player.sendMessage("§cThat player is already in a trade!");
            return true;
        }

        if (plugin.getTradeManager().hasRequestsBlocked(target)) {
            player.sendMessage("§c" + target.getName() + " is not accepting trade requests!");
            return true;
        }

        // Store as pending request
        plugin.getTradeManager().addPendingRequest(player, target);
        player.sendMessage("§aTrade request sent to §e" + target.getName());

        // Send interactive message to target
        LegacyComponentSerializer leg = LegacyComponentSerializer.legacySection();
        Component reqMessage = leg.deserialize("§e" + player.getName() + " §awants to trade with you!")
                .append(Component.newline())
                .append(Component.text("    "))
                .append(leg.deserialize("§a§l[✔ Accept]")
                        .clickEvent(ClickEvent
                                .runCommand("/tradeaccept"))
                        .hoverEvent(HoverEvent
                                .showText(leg.deserialize("§aAccept trade invitation"))))
                .append(leg.deserialize(" §8| "))
                .append(leg.deserialize("§c§l[✘ Deny]")
                        .clickEvent(ClickEvent
                                .runCommand("/tradedeny"))
                        .hoverEvent(HoverEvent
                                .showText(leg.deserialize("§cDeny trade invitation"))));

        target.sendMessage(reqMessage);
        return true;
    }
}
