// Stand-in for Bukkit's World: its name, spawn and the entities that lie in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    /**
     * Always 0, 64, 0 here, unlike Bukkit, which gives the world's own spawn point.
     */
    public Location getSpawnLocation() { return new Location(this, 0, 64, 0, 0, 0); }

    public List<Entity> getEntities() {
        entities.removeIf(Entity::isDead);
        return new ArrayList<>(entities);
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = new Entity(type, location);
        entities.add(entity);
        return entity;
    }
}
