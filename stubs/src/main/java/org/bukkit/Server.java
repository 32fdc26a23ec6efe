// Stand-in for Bukkit's Server: what the plug-in asks of the running server.
package org.bukkit;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    /** The live list, as on a real server: a loop over it fails when a player in it leaves or is kicked. */
    List<Player> getOnlinePlayers();

    Player getPlayerExact(String name);

    World getWorld(String name);

    BukkitScheduler getScheduler();

    PluginManager getPluginManager();

    CommandSender getConsoleSender();

    void reload();

    Spigot spigot();

    interface Spigot {
        void restart();
    }
}
