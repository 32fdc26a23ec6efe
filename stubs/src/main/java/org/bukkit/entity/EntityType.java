// Stand-in for Bukkit's EntityType: the entity types the plug-in and the console name.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, CREEPER, DROPPED_ITEM
}
