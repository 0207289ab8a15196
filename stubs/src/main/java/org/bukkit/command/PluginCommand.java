package org.bukkit.command;

/**
 * Stand-in for Paper's PluginCommand: a command declared in plugin.yml, run by the executor the
 * plug-in sets.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // A false result sends no usage line here, unlike Paper.
        return executor.onCommand(sender, this, label, args);
    }
}
