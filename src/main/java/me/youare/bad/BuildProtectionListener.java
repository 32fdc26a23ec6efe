package me.youare.bad;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

/**
 * Break, place and item drop are allowed only when canBuild is set or the player's display name is
 * in builders.
 */
public final class BuildProtectionListener implements Listener {

	// Listener
	@EventHandler
	private static void onBlockBreak(BlockBreakEvent e) {
		// setCancelled(false) also reverses a cancellation made by an earlier listener.
		if (Settings.canBuild || Settings.builders.contains(e.getPlayer().getDisplayName())) {
			e.setCancelled(false);
		} else {
			e.setCancelled(true);
		}
	}

	@EventHandler
	private static void onBlockPlace(BlockPlaceEvent e) {
		if (Settings.canBuild || Settings.builders.contains(e.getPlayer().getDisplayName())) {
			e.setCancelled(false);
		} else {
			e.setCancelled(true);
		}
	}

	@EventHandler
	private static void onItemDrop(PlayerDropItemEvent e) {
		if (Settings.canBuild || Settings.builders.contains(e.getPlayer().getDisplayName())) {
			e.setCancelled(false);
		} else {
			e.setCancelled(true);
		}
	}

	@EventHandler
	private static void onFoodLevelChange(FoodLevelChangeEvent e) {
		Player p = (Player) e.getEntity();
		// Hunger stays frozen until arenaEnded is true, and for spectators it is always
		// frozen.
		if (!Settings.arenaEnded || Settings.spectators.contains(p)) {
			e.setCancelled(true);
		}
	}

	
}
