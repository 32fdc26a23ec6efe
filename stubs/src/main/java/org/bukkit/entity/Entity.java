// Stand-in for Bukkit's Entity: a typed thing at a location in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final EntityType type;
    private Location location;
    private boolean dead;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public EntityType getType() { return type; }

    /** A copy: changing it does not move the entity. */
    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public boolean teleport(Entity entity) { return teleport(entity.location); }

    public void remove() { dead = true; }

    public boolean isDead() { return dead; }

    @Override
    public String toString() { return type.name(); }
}
