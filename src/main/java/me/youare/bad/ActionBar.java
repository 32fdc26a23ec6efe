package me.youare.bad;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Shows a text in the action bar of every online player whose ChatMessageEvent is not cancelled,
 * as a listener may have changed it.
 */
public final class ActionBar {

    public static void sendToAll(final String message) {
        for (final Player player : Bukkit.getOnlinePlayers()) {
            final ChatMessageEvent event = new ChatMessageEvent(player, message);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.cancelled) {
                player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(event.getMessage()));
            }
        }
    }
}
