// Stand-in for Bukkit's Inventory: a titled row of slots.
package org.bukkit.inventory;

import java.util.StringJoiner;

public class Inventory {
    private final String name;
    private final ItemStack[] items;

    public Inventory(String name, int size) {
        this.name = name;
        this.items = new ItemStack[size];
    }

    public String getName() { return name; }

    public ItemStack getItem(int slot) { return items[slot]; }

    /** Each item goes into the first free slot; what does not fit is left out. */
    public void addItem(ItemStack... add) {
        for (ItemStack item : add) {
            for (int slot = 0; slot < items.length; slot++) {
                if (items[slot] == null) {
                    items[slot] = item;
                    break;
                }
            }
        }
    }

    public void clear() { java.util.Arrays.fill(items, null); }

    @Override
    public String toString() {
        StringJoiner text = new StringJoiner(", ", name + "[", "]");
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) text.add(slot + "=" + items[slot]);
        }
        return text.toString();
    }
}
