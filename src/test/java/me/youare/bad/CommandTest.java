/*
 * Types both commands as an operator, a plain player and the console. Checks first-start setup,
 * spawn setting, build rights, countdown skipping, stopping, disabling and the permission checks.
 */
package me.youare.bad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

/** /aurapvp and /start, as admins and players type them. */
class CommandTest extends ServerTest {
    /**
     * Prefix the plug-in puts before its own chat and console messages.
     */
    static final String PREFIX = "§7[§aAuraPvP§7]§r ";

    @Test
    void firstStartWritesTheConfigAndAsksForTheSpawns() throws Exception {
        start(false);
        // Deleting config.yml before the reload makes the plug-in write its default copy again.
        Files.delete(DATA.resolve("config.yml"));
        String out = run("reload");
        assertTrue(Files.exists(DATA.resolve("config.yml")));
        has(out, "Das Plugin wurde §aaktiviert", "den Spawn fuer die §cLobby!", "fuer die §cArena!", "fuer die §cSpectator!");
        out = run("reload", "op Alice", "join Alice", "Alice /start", "Alice /aurapvp");
        // With spawns missing, both /start and /aurapvp refuse and point to the help.
        has(out, "Alice: " + PREFIX + "§cBitte setzte den Spawn für die Lobby!", "§cDu musst noch diverse Spawnpunkte setzten",
                "§6Bitte benutzte §b/aurapvp help §6für weitere Hilfe.");
    }

    @Test
    void helpListsTheCommands() throws Exception {
        start(true);
        has(run("join Bob", "Bob /aurapvp help"), "/aurapvp setspawn <Lobby/Spectator/Arena>", "/aurapvp build", "/aurapvp stop",
                "/aurapvp disable", "/aurapvp start");
    }

    @Test
    void setspawnSavesTheSpawnsAndReloadsOnceAllAreSet() throws Exception {
        start(false);
        // move changes only the Y coordinate, so the lobby spawn is saved at y 100. Each spawn
        // that is still missing is then asked for.
        has(run("op Alice", "join Alice", "move Alice 100", "Alice /aurapvp setspawn lobby"), "Der Spawn für die Lobby wurde gesetzt!",
                "§cBitte setzte den Spawn für die Arena!", "§cBitte setzte den Spawn für die Spectator!");
        // Spawns are saved as nested keys below Spawn, one block per spawn name.
        has(Files.readString(DATA.resolve("locations.yml")), "Lobby:\n    World: world\n    X: 0.0\n    Y: 100.0\n");
        has(run("move Alice 80", "Alice /aurapvp setspawn Spectator", "move Alice 90", "Alice /aurapvp setspawn arena"),
                "Der Spawn für die Arena wurde gesetzt!", "§bAlle Spawnpunkte wurden gesetzt");
        // Setting the last spawn kicks the players and reloads the plug-in 60 ticks later.
        has(run("tick 60"), "Alice kicked: §aDas Plugin ist nun Spielbereit :D", "Der Spawn §6Arena§r wurde erfolgreich geladen!");
        has(run("join Alice", "info Alice"), "Alice info: online at world 0.0 100.0 0.0");
    }

    @Test
    void buildTogglesBuildRights() throws Exception {
        lobby();
        // Each /aurapvp build flips the sender's build right, which decides whether breaking a
        // block is cancelled.
        has(run("Alice /aurapvp build", "break Alice"), "§aDu kannst nun bauen\nevent BlockBreakEvent cancelled: false");
        has(run("Alice /aurapvp build", "break Alice"), "§cDu kannst nicht merh bauen\nevent BlockBreakEvent cancelled: true");
    }

    @Test
    void startShortensTheLobbyCountdownToFiveSeconds() throws Exception {
        lobby();
        AtomicInteger other = otherPluginTask();
        // /start cuts the running 60-second countdown to 5 seconds. A second start is refused, and
        // 100 ticks (5 seconds) reach the game start.
        has(run("Alice /start", "tick 1"), "§aDu hast das Spiel gestartet!", "Das Spiel startet in §a5 §7Sekunden.");
        has(run("Alice /aurapvp start", "tick 100"), "§c Das Spiel startet bereits!", "§aDas Spiel beginnt!");
        // Counts 1 + 100 ticks, so the other plug-in's task kept running.
        assertEquals(101, other.get());
    }

    @Test
    void startIsRefusedWithArgumentsAndOutsideTheLobby() throws Exception {
        lobby();
        has(run("Alice /start now"), "§cBitte benutzte /start!");
        // After 1200 ticks the lobby countdown is over, so skipping it is refused.
        has(run("tick 1200", "Alice /start"), "§cDu kannst den Countdown nur in der Lobby überspringen!");
    }

    @Test
    void stopClearsThePlayersOntoTheSpectatorSpawnAndAnnouncesTheWinnerOnce() throws Exception {
        fight();
        // Killing Bob and Carol already makes Alice the winner before /aurapvp stop is typed.
        run("hit Alice Bob 20", "hit Alice Carol 20");
        AtomicInteger other = otherPluginTask();
        String out = run("Alice /aurapvp stop", "info Alice", "tick 1");
        assertEquals(1, other.get());
        // The deaths already announced the win, so stop must not announce it a second time.
        assertEquals(1, count(out, "console: " + PREFIX + "§6Alice §7hat das Spiel gewonnen!"), out);
        // Stop moves players to the spectator spawn (y 80) and empties their level and inventory.
        has(out, "Alice info: online at world 0.0 80.0 0.0", "level=0", "inventory[] armour=[null, null, null, null]");
    }

    @Test
    void disableResetsThePlayersAndTurnsThePluginOff() throws Exception {
        lobby();
        AtomicInteger other = otherPluginTask();
        String out = run("Alice /aurapvp disable", "tick 20", "info Bob", "Alice /start");
        // The other plug-in's task ran on all 20 ticks, while the plug-in's own countdown sent no
        // more action bars.
        assertEquals(20, other.get());
        // Once disabled, the plug-in's commands are gone, so /start gets the server's reply for an
        // unknown command.
        has(out, "§cDas Plugin wurde ausgeschaltet", "level=0 exp=0.0", "Alice: Unknown command.");
        hasNot(out, "ACTION_BAR");
    }

    @Test
    void eachCommandNeedsItsPermission() throws Exception {
        lobby();
        String out = run("Bob /aurapvp setspawn lobby", "Bob /aurapvp build", "Bob /aurapvp stop", "Bob /aurapvp start", "Bob /start");
        // Bob is not an operator, so each of the five commands gets the no-permission message.
        assertEquals(5, count(out, "Bob: " + PREFIX + "§cDazu hast du keine Rechte!"), out);
    }

    @Test
    void theConsoleGetsTheNoPermissionMessage() throws Exception {
        start(true);
        // The console is refused too, even for help.
        has(run("/aurapvp help"), "console: " + PREFIX + "§cDazu hast du keine Rechte!");
    }

    @Test
    void setspawnWithoutOrWithAnUnknownNameShowsTheUsage() throws Exception {
        lobby();
        String out = run("Alice /aurapvp setspawn", "Alice /aurapvp setspawn nether");
        // A missing spawn name and an unknown spawn name each show the usage once.
        assertEquals(2, count(out, "§cBitte benutzte /aurapvp setspawn <Lobby/Spectator/Arena>"), out);
    }
}
