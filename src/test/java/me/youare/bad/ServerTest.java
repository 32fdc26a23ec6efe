package me.youare.bad;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import console.ConsoleServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Starts the console server with the plug-in from target/classes, as a server loads it, in a
 * fresh plugins/ folder, and captures what the players and the console receive.
 */
abstract class ServerTest {
    static final Path DATA = Path.of("plugins", "AuraPvP-Reloaded");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    ConsoleServer server;

    /** Each pair of edits replaces a text of the shipped config.yml; spawns: lobby y 100, spectator 80, arena 90. */
    String start(boolean spawns, String... edits) throws Exception {
        File plugin = new File(ServerTest.class.getResource("/plugin.yml").toURI()).getParentFile();
        if (Files.exists(Path.of("plugins"))) {
            try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        Files.createDirectories(DATA);
        String config = Files.readString(plugin.toPath().resolve("config.yml"));
        for (int i = 0; i < edits.length; i += 2) config = config.replace(edits[i], edits[i + 1]);
        Files.writeString(DATA.resolve("config.yml"), config);
        if (spawns) {
            Files.writeString(DATA.resolve("locations.yml"), "Spawn:\n  Lobby: {World: world, X: 0, Y: 100, Z: 0}\n"
                    + "  Spectator: {World: world, X: 0, Y: 80, Z: 0}\n  Arena: {World: world, X: 0, Y: 90, Z: 0}\n");
        }
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        server = new ConsoleServer(plugin);
        return run();
    }

    String run(String... lines) {
        for (String line : lines) server.run(line);
        String text = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return text;
    }

    /** Alice (an operator) and Bob in the lobby, the countdown started. */
    String lobby(String... edits) throws Exception {
        start(true, edits);
        return run("op Alice", "join Alice", "join Bob", "tick 1");
    }

    /** Alice, Bob and Carol in the arena once its protection countdown is over. */
    String fight(String... edits) throws Exception {
        lobby(edits);
        return run("join Carol", "tick 1601");
    }

    /** Counts the runs of a task that another plug-in has scheduled for every tick. */
    static AtomicInteger otherPluginTask() {
        AtomicInteger runs = new AtomicInteger();
        Bukkit.getScheduler().scheduleSyncRepeatingTask(new JavaPlugin() {}, runs::incrementAndGet, 0, 1);
        return runs;
    }

    static void has(String out, String... texts) {
        for (String text : texts) assertTrue(out.contains(text), "missing '" + text + "' in:\n" + out);
    }

    static long count(String out, String text) {
        return out.lines().filter(line -> line.contains(text)).count();
    }

    static void hasNot(String out, String... texts) {
        for (String text : texts) assertFalse(out.contains(text), "unexpected '" + text + "' in:\n" + out);
    }
}
