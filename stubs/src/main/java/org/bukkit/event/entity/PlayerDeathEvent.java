// Stand-in for Bukkit's PlayerDeathEvent: a player has died; the death message is broadcast unless null.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDeathEvent extends Event {
    private final Player entity;
    private String deathMessage;

    public PlayerDeathEvent(Player entity, String deathMessage) {
        this.entity = entity;
        this.deathMessage = deathMessage;
    }

    public Player getEntity() { return entity; }

    public String getDeathMessage() { return deathMessage; }

    public void setDeathMessage(String deathMessage) { this.deathMessage = deathMessage; }
}
