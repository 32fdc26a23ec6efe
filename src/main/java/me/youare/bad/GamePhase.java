/*
 * Start/stop contract shared by the lobby and arena countdown phases.
 */
package me.youare.bad;

public abstract class GamePhase {

    public abstract void start();

    public abstract void stop();

}
