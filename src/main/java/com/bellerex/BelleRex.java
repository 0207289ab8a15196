/*
 * Plug-in entry point: enabling it creates the one TradeManager, and every command executor and
 * the listener are handed this plug-in so they reach that manager through getTradeManager.
 * Disabling it passes the plug-in to the manager's cancelAll so open trades are ended.
 */
package com.bellerex;

import com.bellerex.commands.TradeAcceptCommand;
import com.bellerex.commands.TradeCommand;
import com.bellerex.commands.TradeDenyCommand;
import com.bellerex.commands.TradeRequestCommand;
import com.bellerex.listeners.TradeListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BelleRex extends JavaPlugin {

    private TradeManager tradeManager;

    @Override
    public void onEnable() {
        // Set before any executor or listener is registered, so a command or event that calls
        // getTradeManager always finds it.
        tradeManager = new TradeManager();
        // Each name must be declared under commands in plugin.yml, since getCommand returns null
        // otherwise and setExecutor would throw.
        getCommand("trade").setExecutor(new TradeCommand(this));
        getCommand("tradeaccept").setExecutor(new TradeAcceptCommand(this));
        getCommand("tradedeny").setExecutor(new TradeDenyCommand(this));
        getCommand("traderequest").setExecutor(new TradeRequestCommand(this));
        Bukkit.getPluginManager().registerEvents(new TradeListener(this), this);
    }

    @Override
    public void onDisable() {
        getTradeManager().cancelAll(this);
    }

    public TradeManager getTradeManager() {
        return tradeManager;
    }
}
