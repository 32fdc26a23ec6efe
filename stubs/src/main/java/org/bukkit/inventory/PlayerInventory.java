// Stand-in for Bukkit's PlayerInventory: 36 slots, the armour slots and the held slot.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    /** Helmet, chestplate, leggings, boots. */
    private final ItemStack[] armour = new ItemStack[4];
    private int heldSlot;

    public PlayerInventory() { super("inventory", 36); }

    public void setHelmet(ItemStack item) { armour[0] = item; }

    public void setChestplate(ItemStack item) { armour[1] = item; }

    public void setLeggings(ItemStack item) { armour[2] = item; }

    public void setBoots(ItemStack item) { armour[3] = item; }

    /** Null empties the armour slots. */
    public void setArmorContents(ItemStack[] items) {
        Arrays.fill(armour, null);
        if (items != null) System.arraycopy(items, 0, armour, 0, Math.min(items.length, armour.length));
    }

    public void setHeldItemSlot(int slot) { heldSlot = slot; }

    /** Air when the held slot is empty. */
    public ItemStack getItemInHand() {
        ItemStack item = getItem(heldSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override
    public String toString() { return super.toString() + " armour=" + Arrays.toString(armour) + " held=" + heldSlot; }
}
