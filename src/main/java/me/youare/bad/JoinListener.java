/*
 * Prepares each joining player for the lobby and refuses logins once the arena is running. On
 * join, the player is removed from the player and spectator sets and the game flags are reset. The
 * lobby, arena and spectator spawns are then checked in that order. Only in the lobby state is the
 * player cleaned up, added to Settings.players and announced. Depending on the new player count
 * against LobbyState.MIN_PLAYERS, the lobby countdown is then started, or stopped with its idle
 * reminder started.
 */
package me.youare.bad;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class JoinListener implements Listener {

    /**
     * Read once, when the class loads, so a later change to this config key is not seen until the
     * class is loaded again.
     */
    private static boolean lobbyJoinEnabled = Settings.config.getBoolean("Einstellungen.Lobby-Join.Enable");
    private static boolean lobbyJoinMessage;
    private static boolean lobbyJoinBroadcast;

    @EventHandler
    private static void onPlayerJoin(final PlayerJoinEvent joinEvent) {
        joinEvent.setJoinMessage(null);
        final Player player = joinEvent.getPlayer();
        // Removing the player first means a rejoining player is added to Settings.players afresh
        // below and does not stay a spectator.
        Settings.players.remove(player);
        Settings.spectators.remove(player);

        Settings.arenaEnded = false;
        Settings.canBuild = false;
        Settings.arenaStarted = false;

        // All three spawns must be set. The first missing one is reported to the joiner,
        // spawnsSet is left false, and the rest of the join setup is skipped.
        if (Settings.locationsConfig.getString("Spawn.Lobby") != null) {
            // The teleport comes before the arena and spectator checks, so a joiner still reaches
            // the lobby when one of the later spawns is missing.
            player.teleport(SpawnLocations.getSpawn("Spawn.Lobby", Settings.locationsConfig));
            Settings.spawnsSet = true;
        } else {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + "§cBitte setzte den Spawn für die Lobby!");
            Settings.spawnsSet = false;
            return;
        }

        if (Settings.locationsConfig.getString("Spawn.Arena") != null) {
            Settings.spawnsSet = true;
        } else {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + "§CBitte setzte den Spawn für die Arena!");
            Settings.spawnsSet = false;
            return;
        }

        if (Settings.locationsConfig.getString("Spawn.Spectator") != null) {
            Settings.spawnsSet = true;
        } else {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + "§CBitte setzte den Spawn für die Spectator!");
            Settings.spawnsSet = false;
            return;
        }

        final GameState currentState = GameStateManager.getCurrentState();
        // Outside the lobby state the joiner keeps their inventory and is not added to
        // Settings.players; logins during ArenaState are already refused in onPlayerLogin.
        if (!(currentState instanceof LobbyState)) return;

        player.getInventory().clear();

        player.getInventory().setHelmet(null);
        player.getInventory().setChestplate(null);
        player.getInventory().setLeggings(null);
        player.getInventory().setBoots(null);

        for (PotionEffect effect : player.getActivePotionEffects()) {
            player.removePotionEffect(effect.getType());
        }

        // This clears dropped items in the joiner's whole world, not only the ones near them.
        for (final Entity entity : player.getWorld().getEntities()) {
            if (entity.getType() == EntityType.DROPPED_ITEM) {
                entity.remove();
            }
        }

        player.setGameMode(GameMode.SURVIVAL);
        player.setHealth(20);
        player.setFoodLevel(40);
        player.setLevel(0);
        player.setExp(0f);

        final LobbyState lobbyState = (LobbyState) currentState;
        Settings.players.add(player);

        if (lobbyJoinEnabled) {
            String message = Settings.config.getString("Einstellungen.Lobby-Join.Nachricht");
            // For example, with three players, a MAX_PLAYERS of 8 and a joiner shown as Alex, the
            // text "{playername} joined {size}/{maxplayers}" becomes "Alex joined 3/8".
            message = message.replace("{size}", "" + Settings.players.size());
            message = message.replace("{maxplayers}", "" + LobbyState.MAX_PLAYERS);
            message = message.replace("{playername}", "" + player.getDisplayName());
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) +
                    ChatColor.translateAlternateColorCodes('&', message));
        }
        // Invisibility is removed from every online player and visibility is made mutual, so the
        // joiner sees everyone and everyone sees the joiner.
        for (final Player online : Bukkit.getOnlinePlayers()) {
            online.removePotionEffect(PotionEffectType.INVISIBILITY);
            online.showPlayer(joinEvent.getPlayer());
            joinEvent.getPlayer().showPlayer(online);
        }

        // Starts the countdown only once the minimum is reached and it is not already running.
        if (Settings.players.size() >= LobbyState.MIN_PLAYERS && !lobbyState.countdown.started) {
            if (!Settings.spawnsSet) {
                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + "§cEs müssen noch diverse Spawnpunkte gestzt werden!");
            } else {
                lobbyState.countdown.reset();
                lobbyState.countdown.stopIdleReminder();
                lobbyState.countdown.start();
            }
        }
        // idleActive is set just before it is tested, so below the minimum the countdown is always
        // stopped and the idle reminder started. With a MIN_PLAYERS of 2, the first joiner (size
        // 1) starts the idle reminder, and the second (size 2) starts the countdown through the
        // block above.
        if (Settings.players.size() < LobbyState.MIN_PLAYERS) {
            lobbyState.countdown.idleActive = true;
            if (lobbyState.countdown.idleActive) {
                lobbyState.countdown.stop();
                lobbyState.countdown.startIdleReminder();
            }
        }
    }
    @EventHandler
    private static void onPlayerLogin(final PlayerLoginEvent loginEvent) {
        if (GameStateManager.getCurrentState() instanceof ArenaState) {
            // Logins are refused only while the arena state is current, and the kick text is shown
            // to the client.
            loginEvent.disallow(null, "§cDas Spiel hat schon begonnen!");
        }
    }
}
