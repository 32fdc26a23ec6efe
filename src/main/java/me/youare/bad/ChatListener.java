package me.youare.bad;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public final class ChatListener implements Listener {
    @EventHandler
    private static void onChat(final AsyncPlayerChatEvent event) {
        final String msg = event.getMessage();
        // The original message is always cancelled and re-sent by hand. Spectators chat only
        // among themselves. Other players' messages reach everyone online, spectators
        // included.
        event.setCancelled(true);
        if (Settings.spectators.contains(event.getPlayer())) {
            for (final Player spectator : Settings.spectators) {
                spectator.sendMessage("§7[§c§l✘§r§7] " + event.getPlayer().getName() + "§6 >> §7 " + msg);
            }
            return;
        } else {
            for (final Player online : Bukkit.getOnlinePlayers()) {
                online.sendMessage("§7[§a§l✓§r§7] " + event.getPlayer().getName() + "§6 >> §7 " + msg);
            }
        }
    }
}
