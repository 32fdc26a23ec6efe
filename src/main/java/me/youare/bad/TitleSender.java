package me.youare.bad;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Shows a title to one player, unless a listener cancels its PlayerTitleEvent; a listener may also
 * change the texts. Timings are in ticks.
 */
public final class TitleSender {

    public static void sendTitle(final Player player, final int fadeIn, final int stay, final int fadeOut, final String title, final String subtitle) {
        final PlayerTitleEvent event = new PlayerTitleEvent(player, title, subtitle);
        Bukkit.getPluginManager().callEvent(event);
        if (event.cancelled) {
            return;
        }
        player.sendTitle(event.getTitle(), event.getSubtitle(), fadeIn, stay, fadeOut);
    }
}
