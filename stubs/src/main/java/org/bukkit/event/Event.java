package org.bukkit.event;

/**
 * Stand-in for Paper's Event: something the server tells listeners about.
 */
public abstract class Event {
}
