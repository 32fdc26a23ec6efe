/*
 * Custom Bukkit event that carries a player and a title and subtitle that listeners can change,
 * with a cancelled flag. getHandlers() returns one HandlerList shared by all instances.
 */
package me.youare.bad;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class PlayerTitleEvent extends Event {


    /**
     * Static, so registrations apply to every instance of this event.
     */
    private static final HandlerList handlerList = new HandlerList();

    /**
     * Final, while title and subtitle stay mutable through their setters so listeners can rewrite
     * the text.
     */
    private final Player player;

    private String title;

    private String subtitle;

    /**
     * Package-private, so other classes in this package can also set it directly, bypassing
     * setCancelled.
     */
    boolean cancelled = false;

    public PlayerTitleEvent(Player player, String title, String subtitle) {
        this.player = player;
        this.title = title;
        this.subtitle = subtitle;
    }

    public final HandlerList getHandlers() {
        return handlerList;
    }

    private static HandlerList getHandlerList() {
        return handlerList;
    }

    public Player getPlayer() {
        return player;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
