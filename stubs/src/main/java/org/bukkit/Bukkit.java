// Stand-in for Bukkit's static entry point: hands each call on to the running server.
package org.bukkit;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() { return server; }

    public static void setServer(Server server) { Bukkit.server = server; }

    public static List<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static Player getPlayerExact(String name) { return server.getPlayerExact(name); }

    public static World getWorld(String name) { return server.getWorld(name); }

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }

    public static CommandSender getConsoleSender() { return server.getConsoleSender(); }

    public static Server.Spigot spigot() { return server.spigot(); }

    /**
     * A new, empty manager each call, unlike Bukkit, which returns the server's single one.
     */
    public static ScoreboardManager getScoreboardManager() { return new ScoreboardManager(); }

    /**
     * The owner is dropped, unlike Bukkit, where it becomes the holder.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) { return new Inventory(title, size); }

    public static int broadcastMessage(String message) {
        List<Player> players = getOnlinePlayers();
        for (Player player : players) player.sendMessage(message);
        getConsoleSender().sendMessage(message);
        return players.size();
    }
}
