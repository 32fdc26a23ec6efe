// Stand-in for Bukkit's PlayerLoginEvent: a player logs in, unless a listener disallows it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
    private String kickMessage;

    public PlayerLoginEvent(Player player) { super(player); }

    public enum Result {
    }

    public void disallow(Result result, String message) { kickMessage = message; }

    /** The message of a refused login; null while the login is allowed. */
    public String getKickMessage() { return kickMessage; }
}
