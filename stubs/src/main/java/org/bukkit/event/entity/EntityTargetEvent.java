// Stand-in for Bukkit's EntityTargetEvent: an entity takes another as its target.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityTargetEvent extends Event implements Cancellable {
    /**
     * Final here, unlike Bukkit, whose setTarget lets a listener change the target.
     */
    private final Entity entity, target;
    private final TargetReason reason;
    private boolean cancelled;

    public EntityTargetEvent(Entity entity, Entity target, TargetReason reason) {
        this.entity = entity;
        this.target = target;
        this.reason = reason;
    }

    public enum TargetReason {
        TARGET_ATTACKED_ENTITY
    }

    public Entity getEntity() { return entity; }

    public Entity getTarget() { return target; }

    public TargetReason getReason() { return reason; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
