/*
 * Drives the lobby phase. It runs a once-per-second countdown from 60 that announces selected
 * seconds, updates the action bar, XP bar and level of online players, and at zero switches the
 * game state, shows a title and equips each participant. A separate idle reminder repeats every
 * ten seconds with the number of missing players. start(), reset(), stop() and stopIdleReminder()
 * share the two task ids and the started/idleActive flags. The last three also cancel every task
 * the plugin owns.
 */
package me.youare.bad;

import de.Lorrovik.main.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public final class LobbyCountdown extends GamePhase implements Listener {

    /**
     * Public and mutable through setSeconds, so outside code can shorten or lengthen a running
     * countdown; the task reads it on its next run.
     */
    public int seconds = 60;
    /**
     * Ids from the scheduler for the countdown and the idle reminder; they are only meaningful
     * after start() or startIdleReminder() has run.
     */
    private int taskId, idleTaskId;
    /**
     * started guards reset() so it acts only after start(); idleActive guards the cancel in
     * stopIdleReminder().
     */
    public boolean idleActive = false, started = false;
    public static boolean xpBarEnabled = Settings.config.getBoolean("Einstellungen.XP-Bar");
    public static boolean levelBarEnabled = Settings.config.getBoolean("Einstellungen.Level-Bar");
    public static boolean lobbyActionbarEnabled = Settings.config.getBoolean("Actionbar.Lobby.Enable");
    public static boolean lobbyCountdownEnabled = Settings.config.getBoolean("Countdowns.Lobby.Enable");
    public static boolean lobbyIdleEnabled = Settings.config.getBoolean("Einstellungen.Lobby-Idle.Enable");
    public static boolean titleEnabled = Settings.config.getBoolean("Titel.Arena.Enable");
    /**
     * Title timings are read once from config at class initialisation and passed unchanged to
     * TitleSender.sendTitle.
     */
    public static int titleFadeIn = Settings.config.getInt("Titel.Arena.3");
    public static int titleStay = Settings.config.getInt("Titel.Arena.4");
    public static int titleFadeOut = Settings.config.getInt("Titel.Arena.5");

    private ArenaCountdown arenaPhase;

    public LobbyCountdown() {
        new ArenaCountdown();
    }

    /**
     * Scheduled with no delay and a 20-tick period, so case 60 runs immediately and case 0 runs on
     * the sixty-first run.
     */
    public final void start() {
        started = true;

        // Start countdown
        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(main.getInstance(), new Runnable() {
            public final void run() {
                switch (seconds) {
                    case 0:
                        // The state switch comes before the cancel and the kit handout, so the
                        // arena phase is already scheduled when players receive their items.
                        GameStateManager.switchTo(1);
                        // The lobby countdown ends here; the arena task was just scheduled.
                        Bukkit.getScheduler().cancelTask(taskId);
                        if (titleEnabled) {
                            for (final Player all : Bukkit.getOnlinePlayers()) {
                                TitleSender.sendTitle(all, titleFadeIn, titleStay, titleFadeOut,
                                        ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Titel.Arena.1")),
                                        ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Titel.Arena.2")));
                            }
                        }
                        // Only players in Settings.players are equipped; spectators and other
                        // online players get nothing.
                        for (final Player participant : Settings.players) {
                            final ItemStack stick = new ItemStack(Material.STICK);
                            stick.addUnsafeEnchantment(Enchantment.KNOCKBACK, 6);

                            final ItemStack boots = new ItemStack(Material.IRON_BOOTS);
                            boots.addUnsafeEnchantment(Enchantment.PROTECTION_FALL, 10);

                            participant.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
                            participant.getInventory().setChestplate(new ItemStack(Material.IRON_CHESTPLATE));
                            participant.getInventory().setLeggings(new ItemStack(Material.IRON_LEGGINGS));
                            participant.getInventory().setBoots(new ItemStack(boots));
                            participant.getInventory().addItem(new ItemStack(stick));
                            participant.getInventory().addItem(new ItemStack(Material.ENDER_PEARL, 32));
                            participant.getInventory().addItem(new ItemStack(Material.SNOW_BALL, 16));
                            participant.getInventory().addItem(new ItemStack(Material.PUMPKIN_PIE, 20));
                            participant.getInventory().addItem(new ItemStack(Material.GOLDEN_APPLE));
                            participant.getInventory().addItem(new ItemStack(383, 1, (short) 50));
                            participant.getInventory().addItem(new ItemStack(373, 1, (short) 8229));
                            participant.getInventory().addItem(new ItemStack(373, 1, (short) 16418));
                            participant.getInventory().addItem(new ItemStack(Material.FISHING_ROD));
                            // Refreshes the client view after the armour and items above have been
                            // set; the held slot is then moved to the first hotbar slot.
                            participant.updateInventory();
                            participant.getInventory().setHeldItemSlot(0);
                        }
                        break;
                    case 60:
                        message();
                        break;
                    // Braces give secondMsg its own scope, apart from the msg declared after the
                    // switch.
                    case 1: {
                        String secondMsg = Settings.config.getString("Countdowns.Lobby.Lobby-Sec-1");
                        secondMsg = secondMsg.replace("{seconds}", String.valueOf(seconds));
                        if (lobbyCountdownEnabled) {
                            Bukkit.broadcastMessage(
                                    ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor
                                            .translateAlternateColorCodes('&', secondMsg));
                        }
                        break;
                    }
                    case 30:
                        message();
                        break;
                    case 15:
                        message();
                        break;
                    case 10:
                        message();
                        break;
                    case 5:
                        message();
                        break;
                    case 4:
                        message();
                        break;
                    case 3:
                        message();
                        break;
                    case 2:
                        message();
                        break;
                }

                // Runs on every tick, including the zero tick after the task was cancelled, so the
                // bars show 0 before the run ends.
                String msg = Settings.config.getString("Actionbar.Lobby.Lobby-Actionbar");
                msg = msg.replace("{seconds}", String.valueOf(seconds));
                if (lobbyActionbarEnabled) {
                    ActionBar.sendToAll(ChatColor.translateAlternateColorCodes('&', msg));
                }
                if (xpBarEnabled) {
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        // Fills the XP bar in proportion to the time left, for example 30 seconds
                        // gives 30 / 60 = 0.5, a half bar.
                        float exp = (float) (seconds / 60D);
                        all.setExp(exp);
                    }
                }

                if (levelBarEnabled) {
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        // Sets every online player's level, not only participants'; reset() later
                        // clears only participants.
                        all.setLevel(seconds);
                    }
                }

                // After the zero tick this leaves seconds at -1 until reset() or stop() puts it
                // back to 60.
                seconds--;
            }
        }, 0L, 20L);
    }

    /**
     * Repeats every 200 ticks, ten seconds, with no initial delay.
     */
    public final void startIdleReminder() {
        idleActive = true;
        idleTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(main.getInstance(), new Runnable() {
            public final void run() {
                // Can be zero or negative when players meet or exceed MIN_PLAYERS; if MIN_PLAYERS
                // were 4 with one player, {missing} becomes 3.
                int amount = LobbyState.MIN_PLAYERS - Settings.players.size();
                String msg = Settings.config.getString("Einstellungen.Lobby-Idle.Nachricht");
                msg = msg.replace("{missing}", String.valueOf(amount));

                if (lobbyIdleEnabled) {
                    Bukkit.broadcastMessage(
                            ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor
                                    .translateAlternateColorCodes('&', msg));
                }

            }

        }, 0L, 10 * 20L);
    }

    /**
     * The final cancelTasks also stops a running lobby countdown, but does not clear started or
     * reset seconds.
     */
    public final void stopIdleReminder() {
        if (idleActive) {
            Bukkit.getScheduler().cancelTask(idleTaskId);
        }
        idleActive = false;
        Bukkit.getScheduler().cancelTasks(main.getInstance());
    }

    /**
     * Does nothing unless start() ran. It restores seconds to 60 and clears level and XP only for
     * participants, then cancels all plugin tasks.
     */
    public void reset() {
        if (started) {
            started = false;
            Bukkit.getScheduler().cancelTask(taskId);
            seconds = 60;
            for (Player player : Settings.players) {
                player.setLevel(0);
                player.setExp(0);
            }
            Bukkit.getScheduler().cancelTasks(main.getInstance());
        }
    }

    /**
     * Broadcasts the shared lobby template with {seconds} replaced, for example "10" at ten
     * seconds; the message is built even when countdowns are disabled.
     */
    private void message() {
        String msg = Settings.config.getString("Countdowns.Lobby.Lobby-Countdown");
        msg = msg.replace("{seconds}", String.valueOf(seconds));
        if (lobbyCountdownEnabled) {
            Bukkit.broadcastMessage(
                    ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor
                            .translateAlternateColorCodes('&', msg));
        }
    }

    public final int getSeconds() {
        return this.seconds;
    }

    public final void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    /**
     * Resets both flags and the counter, cancels both tasks by id and then every plugin task, so a
     * later start() begins from 60.
     */
    public final void stop() {
        idleActive = false;
        started = false;
        seconds = 60;
        Bukkit.getScheduler().cancelTask(taskId);
        Bukkit.getScheduler().cancelTask(idleTaskId);

        Bukkit.getScheduler().cancelTasks(main.getInstance());
    }
}
