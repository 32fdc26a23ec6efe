// Stand-in for Bukkit's InventoryClickEvent: a player clicks a slot of the inventory they have open.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final Player whoClicked;
    private final Inventory inventory;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slot = slot;
    }

    public Player getWhoClicked() { return whoClicked; }

    public Inventory getInventory() { return inventory; }

    public Inventory getClickedInventory() { return inventory; }

    /** The slot in the open inventory, which is the top one: the same as the raw slot. */
    public int getSlot() { return slot; }

    public int getRawSlot() { return slot; }

    /** An empty slot holds air. */
    public ItemStack getCurrentItem() {
        ItemStack item = inventory.getItem(slot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
