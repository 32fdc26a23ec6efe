/*
 * Checks the lobby: join and quit messages with the player count out of 8, and the minimum of two
 * that starts the 60-second countdown. It also checks the seconds shown and the countdown's end on
 * the arena spawn with a title and the kit.
 */
package me.youare.bad;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

/** Joining, leaving and the lobby countdown. */
class LobbyTest extends ServerTest {

    @Test
    void joinPutsPlayersInTheLobbyAndTheMinimumStartsTheCountdown() throws Exception {
        start(true);
        has(run("join Alice", "tick 1", "info Alice"), "Alice: §7[§aAuraPvP§7]§r §7Der Spieler §aAlice §7hat das Spiel betreten. [1/8]",
                "Es fehlen noch §c1 §7Spieler", "Alice info: online at world 0.0 100.0 0.0 SURVIVAL health=20.0 food=40 level=0");
        // The second join reaches the minimum, so the countdown starts and the missing-players
        // reminder stops.
        String out = run("join Bob", "tick 400");
        has(out, "§aBob §7hat das Spiel betreten. [2/8]", "Das Spiel startet in §a60 §7Sekunden.");
        hasNot(out, "fehlen");
    }

    @Test
    void aLoginDuringTheArenaIsRefused() throws Exception {
        lobby();
        has(run("tick 1200", "join Dave", "info Dave"), "Dave kicked: §cDas Spiel hat schon begonnen!", "Dave info: offline");
    }

    @Test
    void quitKeepsTheCountdownWhileEnoughRemainAndGoesBackToIdleBelow() throws Exception {
        lobby();
        AtomicInteger other = otherPluginTask();
        // Dave's quit leaves 3 players, enough to keep counting. After 600 ticks, 30 of the 60
        // seconds remain.
        String out = run("join Carol", "join Dave", "quit Dave", "tick 600");
        has(out, "§7Der Spieler §aDave §7hat das Spiel verlassen. [3/8]", "Das Spiel startet in §a30 §7Sekunden.");
        hasNot(out, "fehlen");
        has(run("quit Carol", "quit Bob", "tick 1"), "hat das Spiel verlassen. [1/8]", "Es fehlen noch §c1 §7Spieler");
        // Below the minimum the countdown does not resume, and 800 more ticks show no start
        // message.
        hasNot(run("tick 800"), "startet in");
        // Counts 600 + 1 + 800 ticks.
        assertEquals(1401, other.get());
    }

    @Test
    void withoutIdle0AQuitBelowTheMinimumStopsWithoutReminder() throws Exception {
        // With Idle-0 off, a quit below the minimum stops the countdown and sends no reminder.
        lobby("Idle-0: true", "Idle-0: false");
        String out = run("quit Bob", "tick 400");
        has(out, "hat das Spiel verlassen. [1/8]");
        hasNot(out, "fehlen", "startet in");
    }

    @Test
    void theLobbyCountdownEndsOnTheArenaSpawnWithTitleAndKit() throws Exception {
        // The experience bar shows the remaining seconds as the level, with full progress.
        has(lobby() + run("info Bob"), "Bob ACTION_BAR: §aStart in §e60 §aSekunden", "level=60 exp=1.0");
        has(run("tick 1200", "info Alice"), "Das Spiel startet in §a1 §7Sekunde.", "§aDas Spiel beginnt!",
                "Alice title: §aLos gehts! | §7Stoss alle von der Plattform (10/40/10)", "Alice info: online at world 0.0 90.0 0.0",
                "inventory[0=STICK{KNOCKBACK=6}, 1=ENDER_PEARL x32, 2=SNOW_BALL x16",
                "armour=[IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS{PROTECTION_FALL=10}] held=0");
        // The level shown must not go below zero once the game has started.
        hasNot(run("tick 40", "info Alice"), "§e-1", "level=-");
    }
}
