/*
 * Handles players leaving, with separate paths for the lobby and for any other game state. In the
 * lobby, the player leaves Settings.players and the remaining count is broadcast. If the count
 * falls below LobbyState.MIN_PLAYERS, the countdown is stopped, and the idleOnZero config flag
 * decides whether the idle reminder keeps running or the countdown is reset. In any other state,
 * the player is removed from both the player and spectator sets before
 * main.getInstance().checkGameEnd() is asked whether the game is over.
 */
package me.youare.bad;

import de.Lorrovik.main.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public final class QuitListener implements Listener {
    private static boolean idleOnZero;
    static {
        // Read once, when the class loads.
        QuitListener.idleOnZero = Settings.config.getBoolean("Einstellungen.Lobby-Idle.Idle-0");
    }
    @EventHandler
    private static void onPlayerQuit(final PlayerQuitEvent event) {
        final Player player = event.getPlayer();
        event.setQuitMessage(null);

        final GameState gameState = GameStateManager.getCurrentState();
        if (gameState instanceof LobbyState) {
            Settings.players.remove(player);
            final LobbyState lobbyState = (LobbyState) gameState;

            // The count is taken after the removal; for example, if two players remain and
            // MAX_PLAYERS is 8, the broadcast ends with "[2/8]".
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + "§7Der Spieler §a" + player.getDisplayName() + " §7hat das Spiel verlassen. [" + Settings.players.size() + "/" + LobbyState.MAX_PLAYERS + "]");

            // If fewer than the minimum remain while the countdown runs, it is stopped and set
            // idle.
            if (Settings.players.size() < LobbyState.MIN_PLAYERS && lobbyState.countdown.started) {
                lobbyState.countdown.stop();
                lobbyState.countdown.startIdleReminder();
            }
            // On a single quit, this block can run right after the one above. When idleActive is
            // set, idleOnZero chooses between restarting the idle reminder and a full reset that
            // clears idleActive.
            if (Settings.players.size() < LobbyState.MIN_PLAYERS && lobbyState.countdown.idleActive) {
                if (idleOnZero) {
                    lobbyState.countdown.stop();
                    lobbyState.countdown.startIdleReminder();
                } else {
                    lobbyState.countdown.stop();
                    lobbyState.countdown.reset();
                    lobbyState.countdown.idleActive = false;
                }
            }
            return;
        }
        Settings.players.remove(player);
        Settings.spectators.remove(player);
        // The game-end check runs only after the player has left both sets, so the departed player
        // is not counted.
        main.getInstance().checkGameEnd();
    }
}
