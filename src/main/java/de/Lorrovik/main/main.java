/*
 * Runs the arena plugin's lifecycle. On enable it records the server version, puts the game into
 * state 0, wires the start and aurapvp commands and ten listener objects, and reports which of the
 * three spawns exist in the locations file. checkGameEnd inspects Settings.players and, when one
 * or no player remains, cancels this plugin's tasks, announces the result and starts a 20-second
 * end countdown. That countdown runs as a repeating scheduler task that shares the
 * countdownSeconds field, and it ends by restarting the server, reloading it, or only kicking
 * everyone, depending on flags read from Settings.config. State shared with the rest of the plugin
 * lives in Settings' static fields and in the static instance returned by getInstance.
 */
package de.Lorrovik.main;

import java.util.ArrayList;

import me.youare.bad.AuraPvpCommand;
import me.youare.bad.BuildProtectionListener;
import me.youare.bad.ChatListener;
import me.youare.bad.DamageProtectionListener;
import me.youare.bad.GameStateManager;
import me.youare.bad.JoinListener;
import me.youare.bad.LobbyCountdown;
import me.youare.bad.LobbyProtectionListener;
import me.youare.bad.PlayerMenuListener;
import me.youare.bad.QuitListener;
import me.youare.bad.Settings;
import me.youare.bad.SpectatorDamageListener;
import me.youare.bad.SpectatorListener;
import me.youare.bad.StartCommand;
import me.youare.bad.TitleSender;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry class. Its static field initializers read Settings.config, so that config must
 * already be loaded when this class is first initialized, or each initializer throws.
 */
public class main extends JavaPlugin
{
    private int tickDelay;
    /**
     * Seconds left in the end countdown. The repeating task lowers it by one per run, and
     * startCountdown sets it back to 20.
     */
    private int countdownSeconds = 20;
    /**
     * Set in onEnable, so it stays null until the plugin has been enabled.
     */
    private static main instance;
    /**
     * Holds only the trailing segment of the server implementation's package name, for example
     * v1_8_R3.
     */
    public static String serverVersion;
    public static boolean legacyServer = false;
    /**
     * These four flags and the fields below are read once, when the class is initialized, so later
     * edits to Settings.config do not change them until the class is loaded again.
     */
    public static boolean restartEnabled = Settings.config.getBoolean("Einstellungen.Server-Restart");
    public static boolean reloadEnabled = Settings.config.getBoolean("Einstellungen.Server-Reload");
    public static boolean kickOnlyEnabled = Settings.config.getBoolean("Einstellungen.Nur-Kick");
    public static boolean endCountdownEnabled = Settings.config.getBoolean("Countdowns.End.Endable");

    /**
     * These two switches gate the end title and the end chat broadcast in both branches of
     * checkGameEnd.
     */
    private static boolean titleEndEnabled = Settings.config.getBoolean("Titel.End.Enable");
    private static boolean endMessageEnabled = Settings.config.getBoolean("Einstellungen.End-Nachicht.Enable");
    /**
     * Passed as the three timing arguments of TitleSender.sendTitle for the title that names the
     * winner.
     */
    private static int titleEndFadeIn = Settings.config.getInt("Titel.End.3");
    private static int titleEndStay = Settings.config.getInt("Titel.End.4");
    private static int titleEndFadeOut = Settings.config.getInt("Titel.End.5");
    /**
     * Timing for the title sent when no player is left, which uses messages 6 and 7 instead of 1
     * and 2.
     */
    private static int titleDrawFadeIn = Settings.config.getInt("Titel.End.8");
    private static int titleDrawStay = Settings.config.getInt("Titel.End.9");
    private static int titleDrawFadeOut = Settings.config.getInt("Titel.End.10");

    /**
     * Called by Bukkit when the plugin is enabled. It sets instance before any command or listener
     * is registered, so getInstance returns this plugin to code that runs afterwards.
     */
    public void onEnable()
    {
        // Writes the bundled config.yml to the data folder only if none exists there yet.
        saveDefaultConfig();
        // Server version is the last part of the CraftBukkit package name
        serverVersion = Bukkit.getServer().getClass().getPackage().getName();
        // Worked example: for the package org.bukkit.craftbukkit.v1_8_R3 the last dot is before
        // v1_8_R3, so the substring from one past it gives v1_8_R3.
        serverVersion = serverVersion.substring(serverVersion.lastIndexOf(".") + 1);

        // v1_8_R1, in any case, and every v1_7_ revision set the legacy flag.
        if (serverVersion.equalsIgnoreCase("v1_8_R1") || serverVersion.startsWith("v1_7_"))
        {
            legacyServer = true;
        }
        main.instance = this;
        new GameStateManager();
        // The GameStateManager is constructed first and switchTo(0) runs right after, so the game
        // starts in state 0.
        GameStateManager.switchTo(0);
        this.getCommand("start").setExecutor(new StartCommand());
        this.getCommand("aurapvp").setExecutor(new AuraPvpCommand());
        // Each listener is a new object registered under this plugin, so its handlers are
        // unregistered when the plugin is disabled.
        final PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new SpectatorDamageListener() , this);
        pluginManager.registerEvents(new LobbyCountdown(),this);
        pluginManager.registerEvents(new BuildProtectionListener(),this);
        pluginManager.registerEvents(new JoinListener(),this);
        pluginManager.registerEvents(new QuitListener(),this);
        pluginManager.registerEvents(new ChatListener(),this);
        pluginManager.registerEvents(new DamageProtectionListener(),this);
        pluginManager.registerEvents(new SpectatorListener() , this);
        pluginManager.registerEvents(new PlayerMenuListener() , this);
        pluginManager.registerEvents(new LobbyProtectionListener() , this);
        Bukkit.getConsoleSender().sendMessage("§7[§aAuraPvP§7]§r Das Plugin wurde §aaktiviert§r!");
        // A spawn counts as present when its key in the locations file has a non-null string
        // value; otherwise the console gets a colored request to set it.
        if(Settings.locationsConfig.getString("Spawn.Lobby") != null)
            Bukkit.getConsoleSender().sendMessage("§7[§aAuraPvP§7]§r Der Spawn §6Lobby§r wurde erfolgreich geladen!");
        else Bukkit.getConsoleSender().sendMessage("§7[§aAuraPvP§7]§r Bitte setzte den Spawn fuer die §cLobby!");
        if(Settings.locationsConfig.getString("Spawn.Arena") != null)
            Bukkit.getConsoleSender().sendMessage("§7[§aAuraPvP§7]§r Der Spawn §6Arena§r wurde erfolgreich geladen!");
        else Bukkit.getConsoleSender().sendMessage("§7[§aAuraPvP§7]§r Bitte setzte den Spawn fuer die §cArena!");
        if(Settings.locationsConfig.getString("Spawn.Spectator") != null)
            Bukkit.getConsoleSender().sendMessage("§7[§aAuraPvP§7]§r Der Spawn §6Spectator§r wurde erfolgreich geladen!");
        else Bukkit.getConsoleSender().sendMessage("§7[§aAuraPvP§7]§r Bitte setzte den Spawn fuer die §cSpectator!");
    }
    /**
     * Runs before onEnable, so the default config file is written at both stages.
     */
    public void onLoad()
    {
        saveDefaultConfig();
    }
    private void init()
    {
        this.getCommand("start").setExecutor(new StartCommand());
        this.getCommand("aurapvp").setExecutor(new AuraPvpCommand());
        final PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new SpectatorDamageListener() , this);
        pm.registerEvents(new LobbyCountdown(),this);
        pm.registerEvents(new BuildProtectionListener(),this);
        pm.registerEvents(new JoinListener(),this);
        pm.registerEvents(new QuitListener(),this);
        pm.registerEvents(new ChatListener(),this);
        pm.registerEvents(new DamageProtectionListener(),this);
        pm.registerEvents(new SpectatorListener() , this);
        pm.registerEvents(new PlayerMenuListener() , this);
        pm.registerEvents(new LobbyProtectionListener() , this);
    }
    // Once all spawns are set, kick everyone and reload the server
    public final void kickPlayersAfterSpawnSet()
    {
        // The three nested checks require a World entry under all of Lobby, Spectator and Arena;
        // if any one is missing, nothing happens.
        if(Settings.locationsConfig.getString("Spawn.Lobby.World") != null)
        {
            if(Settings.locationsConfig.getString("Spawn.Spectator.World") != null)
            {
                if(Settings.locationsConfig.getString("Spawn.Arena.World") != null)
                {
                    for (final Player all : Bukkit.getOnlinePlayers())
                    {
                        all.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + "§bAlle Spawnpunkte wurden gesetzt, daher ist ein kurzer Kick nötig");
                        // The assignment sits inside the player loop, so spawnsSet is set only
                        // when at least one player is online.
                        Settings.spawnsSet = true;
                        // One task is scheduled per online player. Each one kicks its player after
                        // 60 ticks (three seconds); the one that leaves nobody online reloads.
                        Bukkit.getScheduler().runTaskLater(this, new Runnable()
                        {
                            @Override
                            public final void run()
                            {
                                all.kickPlayer("§aDas Plugin ist nun Spielbereit :D");
                                // Each task checks the list after its own kick. With three players
                                // the first two tasks still see others online, and only the last
                                // one, finding the list empty, triggers the reload.
                                if (Bukkit.getOnlinePlayers().isEmpty()) Bukkit.getServer().reload();
                            }
                        }, 60L);

                    }
                }
            }
        }
    }
    /**
     * Decides whether the match is over from Settings.players. With exactly one entry, that player
     * is the winner and index 0 supplies the {winner} name. With no entries, the draw messages
     * End-Nachicht.2 and Titel.End.6/7 are used. With two or more, nothing happens.
     */
    public final void checkGameEnd()
    {

        if(Settings.players.size() == 1)
        {
            // Tasks are cancelled before startCountdown, not after, so that earlier game timers
            // stop while the new countdown task survives.
            Bukkit.getScheduler().cancelTasks(this);
            startCountdown();

            if (endMessageEnabled)
            {
                String msg = Settings.config.getString("Einstellungen.End-Nachicht.1");
                // The {winner} placeholder is replaced in the raw config text, and '&' color codes
                // are translated only afterwards, so codes in the display name are kept as they
                // are.
                msg = msg.replace("{winner}", Settings.players.get(0).getDisplayName());
                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor.translateAlternateColorCodes('&', msg));
            }
            // Both arena flags are reset in either branch, whether or not any message or title is
            // enabled.
            Settings.arenaStarted = false;
            Settings.arenaEnded = false;
            if (titleEndEnabled)
            {
                String msg = Settings.config.getString("Titel.End.1");
                msg = msg.replace("{winner}", Settings.players.get(0).getDisplayName());

                for (final Player player : Bukkit.getOnlinePlayers())
                {
                    TitleSender.sendTitle(player, titleEndFadeIn, titleEndStay, titleEndFadeOut, ChatColor.translateAlternateColorCodes('&', msg), ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Titel.End.2")));
                }
            }
        }
        else
        {
            // The second operand also needs an empty player list, so the whole condition is true
            // exactly when Settings.players is empty.
            if ((Settings.players.size() == 0) || ((Settings.spectators.size() == 1) && (Settings.players.size() == 0)))
            {
                Bukkit.getScheduler().cancelTasks(this);
                startCountdown();
                if (endMessageEnabled)
                {
                    String msg = Settings.config.getString("Einstellungen.End-Nachicht.2");
                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor.translateAlternateColorCodes('&', msg));
                }
                Settings.arenaStarted = false;
                Settings.arenaEnded = false;
                if (titleEndEnabled)
                {
                    for (final Player player : Bukkit.getOnlinePlayers())
                    {
                        TitleSender.sendTitle(player, titleDrawFadeIn, titleDrawStay, titleDrawFadeOut, ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Titel.End.6")), ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Titel.End.7")));
                    }
                }
            }
        }
    }

    // End countdown, ticking once per second
    private void startCountdown()
    {
        // The counter is reset on every call. A second call while a countdown runs schedules
        // another task that shares this field, so each run lowers it once.
        countdownSeconds = 20;
        // No initial delay and a period of 20 ticks. The first run sees 20, then 19, and so on, so
        // 0 is reached on the 21st run, about 20 seconds after the start.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public final void run() {
                // Announcements happen only at 20, 15, 10, 5, 4, 3, 2 and 1. Other values fall to
                // the default case and only lower the counter. At 0 the end action runs.
                switch (countdownSeconds) {
                    case 0:
                        // The right operand is true whenever restartEnabled is false, so this test
                        // equals !restartEnabled. Reload takes precedence over kick-only, and
                        // restart, in the else branch, beats both.
                        if ((!restartEnabled) && ((!reloadEnabled) || (!restartEnabled)))
                        {
                            if (reloadEnabled)
                            {
                                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Countdowns.End.Ohne-Restart/Reload.End-End")));

                                // Players are kicked before the reload, so no one is online during
                                // it. The loop runs over a copy, since each kick removes a player
                                // from the online list.
                                new ArrayList<>(Bukkit.getOnlinePlayers()).forEach(p -> p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Countdowns.End.Ohne-Restart/Reload.Kick"))));


                                // The state is switched to 0 before the reload, after all players
                                // have been kicked.
                                GameStateManager.switchTo(0);
                                Bukkit.getServer().reload();
                            }
                            else if (kickOnlyEnabled) {
                                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Countdowns.End.Ohne-Restart/Reload.End-End")));

                                new ArrayList<>(Bukkit.getOnlinePlayers()).forEach(p -> {
                                    p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Countdowns.End.Ohne-Restart/Reload.Kick")));

                                    // This branch keeps the server running, so each kicked player
                                    // is also removed from both Settings lists so that the next
                                    // match starts with empty lists.
                                    Settings.players.remove(p);
                                    Settings.spectators.remove(p);
                                });

                                GameStateManager.switchTo(0);
                                // Cancelling every task of this plugin also stops this repeating
                                // countdown. Without this call the counter would keep going below
                                // 0 and hit only the default case.
                                Bukkit.getScheduler().cancelTasks(main.getInstance());
                            }
                        }
                        else
                        {
                            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',  Settings.config.getString("Einstellungen.Prefix")) + ChatColor.translateAlternateColorCodes('&',  Settings.config.getString("Countdowns.End.Mit-Restart.End-End")));

                            // In the restart branch the state is set to 0 before the kicks, and
                            // the server restart is requested last.
                            GameStateManager.switchTo(0);
                            new ArrayList<>(Bukkit.getOnlinePlayers()).forEach(p -> p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Countdowns.End.Mit-Restart.Kick"))));
                            // Uses the Spigot API's restart call, so this branch depends on a
                            // Spigot-based server.
                            Bukkit.spigot().restart();
                        }
                        break;

                    // At one second left it sends the same End-Countdown messages as the grouped
                    // cases below, but only when endCountdownEnabled is set.
                    case 1:
                        if (endCountdownEnabled)
                        {
                            if ((!restartEnabled) && ((!reloadEnabled) || (!restartEnabled)))
                            {
                                if (reloadEnabled)
                                {
                                    String msg = Settings.config.getString("Countdowns.End.Ohne-Restart/Reload.End-Countdown");
                                    // Worked example: at 1 the text gets "1" in place of
                                    // {seconds}. The value is read before the decrement at the end
                                    // of run, so the number shown matches the case.
                                    msg = msg.replace("{seconds}", countdownSeconds + "");

                                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor.translateAlternateColorCodes('&', msg));
                                }
                                else if (kickOnlyEnabled)
                                {
                                    String msg = Settings.config.getString("Countdowns.End.Ohne-Restart/Reload.End-Countdown");
                                    msg = msg.replace("{seconds}", countdownSeconds + "");

                                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor.translateAlternateColorCodes('&', msg));
                                }
                            }
                            else
                            {
                                String msg = Settings.config.getString("Countdowns.End.Mit-Restart.End-Countdown");
                                msg = msg.replace("{seconds}", countdownSeconds + "");
                                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',  Settings.config.getString("Einstellungen.Prefix")) + ChatColor.translateAlternateColorCodes('&',  msg));
                            }
                        }
                        break;

                    // Every listed value sends one message, chosen in the same order as at 0:
                    // restart text when restart is on, otherwise the reload/kick text when either
                    // of those flags is on. With all three off, nothing is sent.
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 10:
                    case 15:
                    case 20:
                        if (endCountdownEnabled)
                        {
                            if ((!restartEnabled) && ((!reloadEnabled) || (!restartEnabled)))
                            {
                                if (reloadEnabled)
                                {
                                    String msg = Settings.config.getString("Countdowns.End.Ohne-Restart/Reload.End-Countdown");
                                    msg = msg.replace("{seconds}", countdownSeconds + "");

                                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor.translateAlternateColorCodes('&', msg));
                                }
                                else if (kickOnlyEnabled)
                                {
                                    String msg = Settings.config.getString("Countdowns.End.Ohne-Restart/Reload.End-Countdown");
                                    msg = msg.replace("{seconds}", countdownSeconds + "");

                                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor.translateAlternateColorCodes('&', msg));
                                }
                            }
                            else
                            {
                                String msg = Settings.config.getString("Countdowns.End.Mit-Restart.End-Countdown");
                                msg = msg.replace("{seconds}", countdownSeconds + "");
                                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',  Settings.config.getString("Einstellungen.Prefix")) + ChatColor.translateAlternateColorCodes('&',  msg));
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Lowered after the switch on every run, including after the 0 case, so a task
                // that is not cancelled at 0 runs on with negative values in the default case.
                countdownSeconds--;
            }
        },  0L, 20L);
    }

    /**
     * Returns the instance stored by onEnable, and null if called before the plugin has been
     * enabled.
     */
    public static main getInstance()
    {
        return instance;
    }
}
