package org.bukkit.command;

/**
 * Stand-in for Paper's Command: a command that senders can type.
 */
public abstract class Command {
}
