package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Paper's JavaPlugin: the base of a plug-in's main class.
 */
public abstract class JavaPlugin implements Plugin {

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * The command of that name, or null when plugin.yml does not declare it.
     */
    public PluginCommand getCommand(String name) {
        // No check that this plug-in owns the command, unlike Paper.
        return Bukkit.getPluginCommand(name);
    }
}
