/*
 * Runs the arena phase as a countdown that ticks once per second from 20 down to 0, broadcasting
 * prefixed messages from Settings.config. The first tick clears dropped items and creepers.
 * Selected seconds reset participants' levels and announce the time left. At zero the task stops
 * itself and sets the shared arena flags in Settings.
 */
package me.youare.bad;

import de.Lorrovik.main.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public final class ArenaCountdown extends GamePhase {


    /**
     * Scheduler id of the repeating task; stop() cancels by this id.
     */
    private int taskId;
    /**
     * Read before it is decremented, so the first run sees 20 and the twenty-first run sees 0.
     */
    private int seconds = 20;
    /**
     * Static, so it is read once from Settings.config when the class initialises; later changes to
     * the config do not reach it.
     */
    public static boolean actionbarEnabled = Settings.config.getBoolean("Actionbar.Arena.Enable");
    public static boolean countdownEnabled = Settings.config.getBoolean("Countdowns.Arena.Enable");

    /**
     * Schedules with no delay and a period of 20 ticks, which is one second at the normal tick
     * rate, so case 20 runs at once.
     */
    public final void start() {

        // Start countdown
        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(main.getInstance(), new Runnable() {
            public final void run() {
                // Seconds with no case, such as 19 to 16, only reach the decrement below.
                switch (seconds) {
                    case 0:
                        // After stop() cancels the task, this run still finishes and takes seconds
                        // to -1, but the task never runs again.
                        stop();
                        Bukkit.broadcastMessage(
                                ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor
                                        .translateAlternateColorCodes('&', Settings.config.getString("Countdowns.Arena.Arena-End")));
                        // Both flags become true only here, at the end of the countdown.
                        Settings.arenaEnded = true;
                        Settings.arenaStarted = true;
                        break;
                    case 1:
                        if (countdownEnabled) {
                            String msg = Settings.config.getString("Countdowns.Arena.Arena-Sec-1");
                            msg = msg.replace("{seconds}", String.valueOf(seconds));
                            Bukkit.broadcastMessage(
                                    ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor
                                            .translateAlternateColorCodes('&', msg));
                        }
                        break;
                    // Seconds 15, 10 and 5 to 2 share countdown(); second 1 uses its own message
                    // key.
                    case 15:
                        countdown();
                        break;
                    case 10:
                        countdown();
                        break;
                    case 5:
                        countdown();
                        break;
                    case 4:
                        countdown();
                        break;
                    case 3:
                        countdown();
                        break;
                    case 2:
                        countdown();
                        break;
                    case 20:
                        if (actionbarEnabled) {
                            ActionBar.sendToAll(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Actionbar.Arena.Arena-Actionbar")));
                        }
                        if (countdownEnabled) {
                            String msg = Settings.config.getString("Countdowns.Arena.Arena-Countdown");
                            msg = msg.replace("{seconds}", String.valueOf(seconds));
                            Bukkit.broadcastMessage(
                                    ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor
                                            .translateAlternateColorCodes('&', msg));
                        }
                        // Runs only on the first tick. A world holding several online players is
                        // scanned once for each of them.
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            for (Entity e : p.getWorld().getEntities()) {
                                if ((e.getType() == EntityType.DROPPED_ITEM) || (e.getType() == EntityType.CREEPER)) {
                                    e.remove();
                                }
                            }
                        }
                        break;
                }


                seconds--;
            }
        }, 0L, 20L);
    }

    /**
     * Zeroes the level of each online player who is in Settings.players. If enabled, it broadcasts
     * the template with {seconds} filled in; at 10 the text shows 10.
     */
    private void countdown() {
        for (final Player all : Bukkit.getOnlinePlayers()) {
            if (Settings.players.contains(all)) {
                all.setLevel(0);
            }
        }
        if (countdownEnabled) {
            String countdown = Settings.config.getString("Countdowns.Arena.Arena-Countdown");
            countdown = countdown.replace("{seconds}", String.valueOf(seconds));
            Bukkit.broadcastMessage(
                    ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor
                            .translateAlternateColorCodes('&', countdown));
        }
    }






    /**
     * Clears participants' levels, cancels this task by id, then cancels every task the plugin has
     * scheduled, including other phases' tasks.
     */
    public void stop() {
        for (final Player all : Bukkit.getOnlinePlayers()) {
            if (Settings.players.contains(all)) {
                all.setLevel(0);
            }
        }

        Bukkit.getScheduler().cancelTask(taskId);

        Bukkit.getScheduler().cancelTasks(main.getInstance());
    }
}
