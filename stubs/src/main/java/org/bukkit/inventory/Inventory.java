package org.bukkit.inventory;

import java.util.HashMap;

/**
 * Stand-in for Paper's Inventory: a fixed number of slots, each empty (null) or holding a stack.
 */
public class Inventory {

    /**
     * Every item stacks to 64 here, while Paper caps each stack at the smaller of the item's own
     * maximum and the inventory's.
     */
    private static final int MAX_STACK = 64;

    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /**
     * Fills stacks of the same item up to 64 first, then empty slots; returns, by argument index,
     * what did not fit.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftovers = new HashMap<>();
        for (int index = 0; index < stacks.length; index++) {
            ItemStack stack = stacks[index];
            int amount = stack.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < items.length && amount > 0; slot++) {
                    if (pass == 0 ? !stack.isSimilar(items[slot]) : items[slot] != null) continue;
                    if (items[slot] == null) {
                        items[slot] = stack.clone();
                        items[slot].setAmount(0);
                    }
                    int moved = Math.min(amount, MAX_STACK - items[slot].getAmount());
                    items[slot].setAmount(items[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            if (amount > 0) {
                ItemStack leftover = stack.clone();
                leftover.setAmount(amount);
                leftovers.put(index, leftover);
            }
        }
        return leftovers;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) text.append(text.length() == 0 ? "" : ", ").append(slot).append('=').append(items[slot]);
        }
        return text.length() == 0 ? "empty" : text.toString();
    }
}
