/*
 * Holds the game states and switches between them, with index 0 for lobby and 1 for arena.
 */
package me.youare.bad;

import java.util.ArrayList;

public final class GameStateManager {

	// Variablen

	private static GameState currentState;
	private static ArrayList<GameState> states = new ArrayList<GameState>();

	public GameStateManager() {
		states.add(new LobbyState()); // GameState lobbyState
		states.add(new ArenaState()); // GameState ArenaState

	}

	/**
	 * The constructor must run first. Otherwise the list is empty and get throws
	 * IndexOutOfBoundsException.
	 */
	public static void switchTo(int state) {
		if (currentState != null) {
			currentState.end();
		}
		currentState = states.get(state);
		currentState.init();

	}

	public static GameState getCurrentState() {
		return currentState;
	}

}
