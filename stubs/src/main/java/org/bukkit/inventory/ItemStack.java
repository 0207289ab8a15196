/*
 * Holds a type, an amount and a private copy of its meta; isSimilar checks only type and display
 * name, while Paper's compares all item meta.
 */
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for Paper's ItemStack: a type, an amount and an ItemMeta with a display name.
 */
public class ItemStack {

    private final Material type;
    private int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
    }

    /**
     * The same item, whatever the amount: same type and display name.
     */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type
                && Objects.equals(meta.getDisplayName(), other.meta.getDisplayName());
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta.clone();
        return copy;
    }

    @Override
    public String toString() {
        String name = meta.getDisplayName() == null ? "" : meta.getDisplayName().replaceAll("§.", "");
        return amount + " " + type + (name.isEmpty() ? "" : " \"" + name + "\"");
    }
}
