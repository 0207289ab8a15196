package org.bukkit.plugin;

/**
 * Stand-in for Paper's Plugin: a plug-in the server has loaded.
 */
public interface Plugin {
}
