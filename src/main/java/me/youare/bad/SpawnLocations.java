/*
 * Stores a spawn as six keys below a config path (world name, X, Y, Z, yaw, pitch) and saves the
 * file at once; it also rebuilds a Location from the same six keys.
 */
package me.youare.bad;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Saves a spawn as its world name and coordinates under a path such as "Spawn.Lobby" and reads it
 * back as a Location.
 */
public final class SpawnLocations {

    public static void saveSpawn(final Location location, final String path, final File file, final YamlConfiguration config) {
        config.set(path + ".World", location.getWorld().getName());
        config.set(path + ".X", location.getX());
        config.set(path + ".Y", location.getY());
        config.set(path + ".Z", location.getZ());
        config.set(path + ".Yaw", location.getYaw());
        config.set(path + ".Pitch", location.getPitch());
        // A failed save is only reported to the console, and the values stay set in the in-memory
        // config.
        try {
            config.save(file);
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage("§7[§aAuraPvP§7]§r §c" + file + " konnte nicht gespeichert werden: " + e.getMessage());
        }
    }

    public static Location getSpawn(final String path, final YamlConfiguration config) {
        // Missing keys read as 0.0. A spawn written without Yaw and Pitch, as the tests'
        // locations.yml is, therefore faces yaw 0 and pitch 0.
        return new Location(Bukkit.getWorld(config.getString(path + ".World")), config.getDouble(path + ".X"),
                config.getDouble(path + ".Y"), config.getDouble(path + ".Z"),
                (float) config.getDouble(path + ".Yaw"), (float) config.getDouble(path + ".Pitch"));
    }
}
