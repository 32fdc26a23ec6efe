package me.youare.bad;

import org.bukkit.entity.Player;

public final class ArenaState extends GameState {

	// Variablen
	private ArenaCountdown arena;

	/**
	 * @Method init()
	 * @Info Initialisiert den ArenaState, startet den
	 *       Arenacountdown()
	 */
	@Override
	public final void init() {
		// A fresh countdown on every init gives each arena round new timing.
		this.arena = new ArenaCountdown();
		// Only players in Settings.players are teleported and cleared, so spectators stay
		// where they are.
		for (Player s : Settings.players) {
			s.teleport(SpawnLocations.getSpawn("Spawn.Arena", Settings.locationsConfig));
			s.getInventory().clear();
		}
		arena.start();	

	}

	/**
	 * @Method end()
	 * @Info Beendet den ArenaSate()
	 */
	@Override
	public final void end() {
	}
}
