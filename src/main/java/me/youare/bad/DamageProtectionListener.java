package me.youare.bad;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Nobody is hurt until the arena countdown has ended: damage to players is cancelled while
 * arenaStarted is false, in the lobby, during the arena countdown and after the game has ended.
 */
public final class DamageProtectionListener implements Listener {

    @EventHandler
    private static void onDamage(final EntityDamageEvent event) {
        if (event.getEntity() instanceof Player && !Settings.arenaStarted) {
            event.setCancelled(true);
        }
    }
}
