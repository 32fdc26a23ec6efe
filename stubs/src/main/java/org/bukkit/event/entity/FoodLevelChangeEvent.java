// Stand-in for Bukkit's FoodLevelChangeEvent: a player's food level is about to change.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event implements Cancellable {
    private final Entity entity;
    private boolean cancelled;

    public FoodLevelChangeEvent(Entity entity) { this.entity = entity; }

    public Entity getEntity() { return entity; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
