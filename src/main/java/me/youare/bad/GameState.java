/*
 * Base type for game phases: when states change, GameStateManager calls end on the old state and
 * init on the new one.
 */
package me.youare.bad;

public abstract class GameState {

	private static int stateIdle = 0;
	private static int stateStarting = 1;
	private static int stateRunning = 2;

	// Methoden
	public abstract void init();

	public abstract void end();

}
