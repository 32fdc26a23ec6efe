/*
 * Lobby phase: player limits come from config, and each init creates a fresh countdown.
 */
package me.youare.bad;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public final class LobbyState extends GameState {

	// Variablen
	public static final int MIN_PLAYERS = Settings.config.getInt("Einstellungen.Spieler-zum-Start");
	public static final int MAX_PLAYERS = Settings.config.getInt("Einstellungen.Spieler-Max");

	/**
	 * The countdown is null until init runs and is replaced on every later init.
	 */
	public LobbyCountdown countdown;

	/**
	 * @Method init() Initialisiert den LobbyState
	 */
	@Override
	public final void init() {
		this.countdown = new LobbyCountdown();

	}

	/**
	 * @Method end()
	 * @Info Beendet den LobbyState()
	 */
	@Override
	public final void end() {
		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix")) + ChatColor
				.translateAlternateColorCodes('&', Settings.config.getString("Countdowns.Lobby.Lobby-End")));
	}
	public final LobbyCountdown getCountdown() {
		return countdown;
}
	
}
