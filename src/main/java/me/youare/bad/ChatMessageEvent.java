/*
 * A custom Bukkit event that carries a player and a chat message, together with a cancel flag that
 * listeners can set. Every instance returns the same static HandlerList from getHandlers, so all
 * listeners registered for this event type share one list.
 */
package me.youare.bad;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class ChatMessageEvent extends Event {
  private static final HandlerList handlerList = new HandlerList();
  private final Player player;
  private String message;
  /**
   * Package-private, so classes in this package can set it directly. Listeners use the public setter.
   */
  boolean cancelled = false;

  public ChatMessageEvent(final Player player, final String message) {
    this.player = player;
    this.message = message;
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

  public String getMessage() {
    return message;
  }

  /**
   * The message field is not final, so a listener can rewrite the text before the code that fired
   * the event reads it back through getMessage.
   */
  public void setMessage(final String message) {
    this.message = message;
  }

  public final boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(final boolean cancelled) {
    this.cancelled = cancelled;
  }
}
