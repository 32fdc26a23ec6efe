/*
 * Three handlers share the lobby interaction rules and a player-teleport menu. The first cancels
 * right-clicks on containers and workstations, and farmland trampling, while building is off. The
 * second opens a menu of player heads when a player right-clicks with a watch whose display name
 * is "§4Alle Spieler". The third cancels every click in an inventory with that same title and
 * teleports the clicker to the player whose head was clicked. The menu title links the second and
 * third handlers, and the head's display name carries the player name that the click handler looks
 * up.
 */
package me.youare.bad;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public final class PlayerMenuListener implements Listener {
    @EventHandler
    private static void onBlockInteract(PlayerInteractEvent interactEvent) {
        final Player player = interactEvent.getPlayer();
        if (!Settings.canBuild) {
            // Builders are matched by display name, so a player whose display name changes is no
            // longer exempt.
            if (!Settings.builders.contains(player.getDisplayName())) {
                // Only players not in Settings.builders are stopped, only while building is off, and
                // only on right-clicks at these block types.
                if (interactEvent.getAction().equals(Action.RIGHT_CLICK_BLOCK) &&
                        interactEvent.getClickedBlock().getType() != Material.AIR &&
                        (
                        interactEvent.getClickedBlock().getType() == Material.CHEST ||
                        interactEvent.getClickedBlock().getType() == Material.ENDER_CHEST ||
                        interactEvent.getClickedBlock().getType() == Material.WORKBENCH ||
                        interactEvent.getClickedBlock().getType() == Material.ANVIL ||
                        interactEvent.getClickedBlock().getType() == Material.ENCHANTMENT_TABLE ||
                        interactEvent.getClickedBlock().getType() == Material.BREWING_STAND ||
                        interactEvent.getClickedBlock().getType() == Material.FURNACE||
                        (interactEvent.getClickedBlock().getType() == Material.ITEM_FRAME && interactEvent.getClickedBlock().getType() !=null)
                )) {
                    interactEvent.setCancelled(true);
                }
            }
            // Farmland trampling is cancelled for everyone, builders included, whenever canBuild
            // is false.
            if (interactEvent.getAction().equals(Action.PHYSICAL) && (interactEvent.getClickedBlock().getType().equals(Material.SOIL)) &&
                    interactEvent.getClickedBlock().getType() != Material.AIR) {
                interactEvent.setCancelled(true);
            }
        }
    }
    @EventHandler
    private static void onWatchUse(PlayerInteractEvent interactEvent) {
        final Player player = interactEvent.getPlayer();
        if (interactEvent.getAction() == Action.RIGHT_CLICK_AIR  || interactEvent.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // The display name is compared exactly, colour codes included, so a watch with the
            // same visible name but different colour codes does not open the menu.
            if (interactEvent.getMaterial() != Material.AIR &&
                player.getInventory().getItemInHand().getType() == Material.WATCH &&
                ("§4Alle Spieler".equals(player.getInventory().getItemInHand().getItemMeta().getDisplayName())) ){
            // The menu has 18 slots, two rows. The leftovers returned by addItem are ignored, so
            // with 20 other players only the first 18 heads appear.
            final Inventory inventory = Bukkit.createInventory(null, 18, "§4Alle Spieler");
            for (final Player otherPlayer : Settings.players) {
                // Only Settings.players are listed, so spectators never appear, and the clicker's
                // own head is skipped.
                if (otherPlayer == interactEvent.getPlayer()) continue;
                // Data value 3 selects the player-head variant of the skull item, which is the
                // variant that shows the owner's skin.
                final ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                SkullMeta skullMeta = (SkullMeta) item.getItemMeta();
                // The name is stored behind formatting codes; the click handler strips them with
                // ChatColor.stripColor to recover the exact player name.
                skullMeta.setDisplayName("§r§l§b" + otherPlayer.getName());
                skullMeta.setOwner(otherPlayer.getName());
                item.setItemMeta(skullMeta);
                inventory.addItem(item);
             }
            interactEvent.getPlayer().openInventory(inventory);
            }
        }
    }
    @EventHandler
    private static void onAllPlayersMenuClick(final InventoryClickEvent clickEvent) {
            final Player whoClicked = (Player) clickEvent.getWhoClicked();
            // The menu is recognised by its title alone, compared case-insensitively, so any
            // inventory with this title is locked the same way.
            if (clickEvent.getInventory().getName().equalsIgnoreCase("§4Alle Spieler")) {
                 // No item can be taken out of or put into the menu.
                 clickEvent.setCancelled(true);
                 // For the 18-slot menu, slot equals raw slot only for clicks inside the menu.
                 // Clicks in the player's own inventory below have raw slots shifted by the menu
                 // size, so they do nothing beyond being cancelled.
                 if (clickEvent.getSlot() == clickEvent.getRawSlot()){
                     if (clickEvent.getClickedInventory() != null) {
                         if (clickEvent.getCurrentItem().hasItemMeta()) {
                             final String displayName = ChatColor.stripColor(clickEvent.getCurrentItem().getItemMeta().getDisplayName());
                             // getPlayerExact returns null when that player has gone offline since
                             // the menu was built, and in that case nothing happens.
                             final Player selectedPlayer = Bukkit.getPlayerExact(displayName);

                             if (selectedPlayer != null) {
                                 // The teleport goes to the selected player's current position,
                                 // not to where they stood when the menu opened.
                                 whoClicked.teleport(selectedPlayer);
                                 whoClicked.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + "§7Du hast dich zu " +
                                 selectedPlayer.getDisplayName() + " telepotiert");
                             }
                        }
                    }
                }
            }
    }
}
