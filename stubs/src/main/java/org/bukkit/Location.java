package org.bukkit;

/**
 * Stand-in for Paper's Location: the spot a player stands on, told apart from others by identity.
 */
public class Location {
}
