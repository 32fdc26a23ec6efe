package me.youare.bad;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Cancels player-on-player hits whose attacker is a spectator. Hits on spectators are not cancelled
 * here.
 */
public final class SpectatorDamageListener implements Listener {

	@EventHandler
	private static void onEntityDamage(EntityDamageByEntityEvent e) {
		if(e.getEntity() instanceof Player) {
			if(e.getDamager() instanceof Player) {
				Player p = (Player) e.getDamager();
				

				if(Settings.spectators.contains(p)) {
					e.setCancelled(true);

				}
				
			}
		}
	}
	
}
