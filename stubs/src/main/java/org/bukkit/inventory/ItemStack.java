// Stand-in for Bukkit's ItemStack: type (or numeric id), amount, damage value, enchantments and meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    /** Null for an item made from a numeric id. */
    private final Material type;
    private final int id, amount;
    private final short damage;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short damage) { this(type, -1, amount, damage); }

    public ItemStack(int id, int amount, short damage) { this(null, id, amount, damage); }

    public ItemStack(ItemStack item) {
        this(item.type, item.id, item.amount, item.damage);
        enchantments.putAll(item.enchantments);
        // The copy shares this meta object, unlike Bukkit, which clones it.
        meta = item.meta;
    }

    private ItemStack(Material type, int id, int amount, short damage) {
        this.type = type;
        this.id = id;
        this.amount = amount;
        this.damage = damage;
    }

    public Material getType() { return type; }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }

    /** Never null: an empty meta (a SkullMeta for a skull) until one is set. */
    public ItemMeta getItemMeta() { return meta != null ? meta : type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta(); }

    /**
     * Stores the meta itself, unlike Bukkit, which stores a copy; getItemMeta then hands back this
     * same object, where Bukkit returns a copy.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    public boolean hasItemMeta() { return meta != null; }

    @Override
    public String toString() {
        return (type == null ? String.valueOf(id) : type.name()) + (damage == 0 ? "" : ":" + damage) + (amount == 1 ? "" : " x" + amount)
                + (enchantments.isEmpty() ? "" : enchantments.toString()) + (meta == null ? "" : " " + meta);
    }
}
