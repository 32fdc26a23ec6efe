/*
 * A custom Bukkit event that carries a player together with a tab-list header and footer that
 * listeners may rewrite, plus a cancel flag. Every instance returns the same static HandlerList
 * from getHandlers, so all listeners registered for this event type share one list.
 */
package me.youare.bad;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class TabListUpdateEvent extends Event {
  private static final HandlerList handlerList = new HandlerList();
  private final Player player;
  /**
   * The header and footer fields are not final, so a listener can change either one before the
   * code that fired the event reads them back through the getters. The player is fixed at
   * construction.
   */
  private String header;
  private String footer;
  /**
   * Package-private, so classes in this package can set it directly. Listeners use the public setter.
   */
  boolean cancelled = false;

  public TabListUpdateEvent(final Player player, final String header, final String footer) {
    this.player = player;
    this.header = header;
    this.footer = footer;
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

  public String getHeader() {
    return header;
  }

  public void setHeader(final String header) {

    this.header = header;
  }

  public String getFooter() {
    return footer;
  }

  public void setFooter(final String footer) {

    this.footer = footer;
  }

  public final boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(final boolean cancelled) {
    this.cancelled = cancelled;
  }
}
