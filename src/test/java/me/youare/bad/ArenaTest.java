/*
 * Checks the arena through console lines: the protection countdown, how the dead become
 * spectators, and each way a game ends. A game can end with a winner, with nobody left, or by a
 * reload, kick or server stop chosen in config.yml.
 */
package me.youare.bad;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

/** The arena: its countdown, deaths, spectators and the end of the game. */
class ArenaTest extends ServerTest {

    @Test
    void theArenaCountdownClearsTheArenaThenTurnsHungerAndDamageOn() throws Exception {
        lobby();
        AtomicInteger other = otherPluginTask();
        // The lobby countdown is 60 seconds. These 1201 ticks carry it into the arena, whose start
        // clears both earlier entities, so only the creeper spawned afterwards remains.
        String out = run("spawn DROPPED_ITEM", "spawn CREEPER", "tick 1201", "spawn CREEPER", "food Bob 10", "hit Alice Bob 1");
        has(out, "entities in world: [DROPPED_ITEM, CREEPER]", "Die Schutzzeit endet in §a20 §7Sekunden.",
                "Bob ACTION_BAR: §cDie Schutzzeit hat begonnen!", "entities in world: [CREEPER]\n",
                "event FoodLevelChangeEvent cancelled: true\nevent EntityDamageByEntityEvent cancelled: true");
        // Protection lasts 20 seconds, or 400 ticks. Hunger and hits are cancelled before it ends
        // and pass after it.
        has(run("tick 400", "food Bob 10", "hit Alice Bob 1"), "Die Schutzzeit endet in §a1 §7Sekunde.", "§cDie Schutzzeit ist vorbei. Kaempft!",
                "event FoodLevelChangeEvent cancelled: false\nevent EntityDamageByEntityEvent cancelled: false");
        run("tick 1");
        // The other plug-in's task ran on all 1201 + 400 + 1 ticks, so the plug-in's countdowns
        // did not cancel it.
        assertEquals(1602, other.get());
    }

    @Test
    void theDeadBecomeHiddenFlyingSpectatorsWithTheWatch() throws Exception {
        fight();
        // A killed player respawns on the spectator spawn (y 80) with flight, invisibility and the
        // watch item, and is hidden from the living.
        has(run("hit Alice Bob 20", "respawn Bob", "info Bob", "info Alice"), "§7Der Spieler §cBob§7 wurde von §aAlice§7 getötet",
                "Bob info: online at world 0.0 80.0 0.0 SURVIVAL health=20.0", "flight=true effects=[INVISIBILITY",
                "inventory[0=WATCH '§4Alle Spieler']", "hides=[Bob]");
    }

    @Test
    void aDeathWithoutKillerMakesASpectatorToo() throws Exception {
        fight();
        has(run("damage Bob 20"), "§7Der Spieler §cBob§7 ist gestorben", "Bob: §7[§aAuraPvP§7]§r §7Du bist gestorben und bist nun ein Zuschauer!");
    }

    @Test
    void theLastOneLeftWinsAndTheEndCountdownReloads() throws Exception {
        lobby();
        // With Carol absent, Bob's death leaves Alice alone. The title timings are
        // fade-in/stay/fade-out in ticks.
        has(run("tick 1601", "hit Alice Bob 20"), "§6Alice §7hat das Spiel gewonnen!", "Bob title: §6Alice | §7hat gewonnen! (10/60/10)");
        // The end countdown lasts 20 seconds. With the default settings the end kicks everyone and
        // reloads, so the enable message appears again.
        has(run("tick 401"), "Das Spiel endet in §c20 §7Sekunden.", "§cDas Spiel ist vorbei.",
                "Alice kicked: §cDas Spiel ist vorbei. Danke fuers Spielen!", "Bob kicked:", "console: §7[§aAuraPvP§7]§r Das Plugin wurde §aaktiviert");
    }

    @Test
    void inKickOnlyModeEveryRoundEnds() throws Exception {
        // The pairs of edits turn reload off and kick-only on, so the plug-in keeps running and
        // both rounds must end the same way.
        lobby("Server-Reload: true", "Server-Reload: false", "Nur-Kick: false", "Nur-Kick: true");
        for (int round = 1; round <= 2; round++) {
            String out = run("tick 1601", "hit Alice Bob 20", "tick 401");
            has(out, "§cDas Spiel ist vorbei.", "Alice kicked:", "Bob kicked:");
            hasNot(out, "aktiviert");
            // After the kick, rejoining players land in a fresh lobby with an empty inventory and
            // no armour.
            has(run("join Alice", "join Bob", "tick 1", "info Alice"), "Das Spiel startet in §a60", "at world 0.0 100.0 0.0",
                    "inventory[] armour=[null, null, null, null]");
        }
    }

    @Test
    void withRestartTheEndStopsTheServer() throws Exception {
        lobby("Server-Restart: false", "Server-Restart: true");
        // A restart goes through the server's spigot restart, which here stops the server.
        has(run("tick 1601", "hit Alice Bob 20", "tick 401"), "Der Server startet in §c20 §7Sekunden neu.", "§cDer Server startet jetzt neu.",
                "Alice kicked: §cDer Server startet neu.", "console: server stopped");
    }

    @Test
    void aQuitInTheArenaThatLeavesOnePlayerEndsTheGame() throws Exception {
        lobby();
        has(run("tick 1601", "quit Bob"), "§6Alice §7hat das Spiel gewonnen!");
    }

    @Test
    void withNobodyLeftTheGameEndsWithoutWinner() throws Exception {
        lobby();
        // Bob is already a spectator, so Alice's quit leaves no living player.
        has(run("tick 1601", "hit Alice Bob 20", "quit Alice"), "§7Das Spiel endet ohne Gewinner.", "Bob title: §cKein Gewinner | §7Niemand hat ueberlebt");
    }

    @Test
    void theWatchOpensTheMenuOfTheLivingAndAHeadTeleports() throws Exception {
        fight();
        String out = run("hit Alice Bob 20", "respawn Bob", "interact Bob RIGHT_CLICK_AIR", "info Bob", "click Bob 1", "info Bob", "click Bob 5");
        // The menu holds one head per living player. Slot 1 is Carol's, and clicking it teleports
        // Bob to her on the arena spawn (y 90).
        has(out, "open=§4Alle Spieler[0=SKULL_ITEM:3 '§r§l§bAlice' of Alice, 1=SKULL_ITEM:3 '§r§l§bCarol' of Carol]",
                "event InventoryClickEvent cancelled: true",
                "Bob: §7[§aAuraPvP§7]§r §7Du hast dich zu Carol telepotiert", "Bob info: online at world 0.0 90.0 0.0");
        // Slot 5 holds no head, and clicking it must not make a listener fail.
        hasNot(out, "could not pass");
    }

    @Test
    void spectatorsChatOnlyWithEachOther() throws Exception {
        fight();
        String out = run("hit Alice Bob 20", "Bob chat psst", "Alice chat hallo");
        // A spectator's line reaches only spectators, while a living player's line reaches
        // everyone, spectators included.
        has(out, "Bob: §7[§c§l✘§r§7] Bob§6 >> §7 psst", "Carol: §7[§a§l✓§r§7] Alice§6 >> §7 hallo", "Bob: §7[§a§l✓§r§7] Alice");
        hasNot(out, "Alice: §7[§c§l✘", "Carol: §7[§c§l✘");
    }
}
