/*
 * Global static state for the plugin. It holds the YAML configuration and locations loaded from
 * the plugin's data folder, the game-phase flags, and the lists of participating and spectating
 * players. Other classes read and write these fields directly.
 */
package me.youare.bad;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public final class Settings {

    private static String prefix = ChatColor.GRAY + "[" + ChatColor.GREEN + "AuraPvP" + ChatColor.GRAY + "]"
            + ChatColor.RESET + " ";
    private static String noPermissionMessage = ChatColor.GRAY + "[" + ChatColor.GREEN + "AuraPvP" + ChatColor.GRAY
            + "]" + ChatColor.RESET + " " + ChatColor.RED + "Dazu hast du keine Rechte!";

    public static boolean arenaEnded = false;
    public static boolean canBuild = false;
    public static boolean arenaStarted = false;
    public static boolean spawnsSet = false;

    public static ArrayList<String> builders = new ArrayList<String>();
    public static File locationsFile = new File("plugins//AuraPvP-Reloaded//locations.yml");
    /**
     * Loaded once during class initialisation; if the file is missing, Bukkit's loader gives an
     * empty configuration instead of failing.
     */
    public static YamlConfiguration locationsConfig = YamlConfiguration.loadConfiguration(locationsFile);
    private static File configFile = new File("plugins//AuraPvP-Reloaded//config.yml");
    /**
     * Static initialisers in the countdown classes read this, so the file contents at that moment
     * fix their enable switches.
     */
    public static YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);

    /**
     * Holds Player objects rather than names; the countdowns look players up here with contains,
     * and the lobby equips each one in it.
     */
    public static ArrayList<Player> players = new ArrayList<Player>();
    public static ArrayList<Player> spectators = new ArrayList<Player>();

}
