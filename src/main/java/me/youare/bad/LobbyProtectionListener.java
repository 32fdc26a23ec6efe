package me.youare.bad;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public final class LobbyProtectionListener implements Listener {

    @EventHandler
    private static void onPickup(final PlayerPickupItemEvent event) {
            Player player = event.getPlayer();
            // Spectators cannot pick items up. For everyone else, any cancel set by an earlier
            // handler is cleared.
            if (Settings.spectators.contains(player)) {
                event.setCancelled(true);
            } else {
                event.setCancelled(false);
            }
    }

    @EventHandler
    private static void onEntityTarget(final EntityTargetEvent event) {
        // Applies only when the targeting entity is a spectator. Targeting a player because it
        // was attacked is cancelled; any other targeting has its cancel cleared.
        if (Settings.spectators.contains(event.getEntity())) {
            if(event.getTarget() instanceof Player && event.getReason() == EntityTargetEvent.TargetReason.TARGET_ATTACKED_ENTITY) {
                event.setCancelled(true);
            } else {
                event.setCancelled(false);
            }
        }
    }
    @EventHandler
    private static void onPlayerMove(final PlayerMoveEvent event) {
        if (Settings.spectators.contains(event.getPlayer())) {
            // Spectators who fall to Y -10 or below are returned to the spectator spawn.
            if (event.getPlayer().getLocation().getY() <= -10.0) {
                event.getPlayer().teleport(SpawnLocations.getSpawn("Spawn.Spectator", Settings.locationsConfig));
            }
        }
    }
}
