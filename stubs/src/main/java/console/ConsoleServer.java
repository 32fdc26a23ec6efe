// Stand-in for the Bukkit server: loads the plug-in, ticks the scheduler and turns typed lines into events and commands.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class ConsoleServer implements Server {
    private final File pluginPath;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final World world = new World("world");
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = message -> System.out.println("console: " + message);
    private JavaPlugin plugin;
    private boolean running = true;

    /** Starts the server with the plug-in at this path: its jar, or a classes folder. */
    public ConsoleServer(File pluginPath) {
        this.pluginPath = pluginPath;
        Bukkit.setServer(this);
        load();
    }

    public static void main(String[] args) throws IOException {
        ConsoleServer server = new ConsoleServer(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && server.running; line = in.readLine()) {
            server.run(line);
        }
    }

    private void load() {
        try {
            plugin = JavaPlugin.load(pluginPath, getClass().getClassLoader());
        } catch (Exception e) {
            throw new IllegalStateException("cannot load " + pluginPath, e);
        }
        plugin.onLoad();
        pluginManager.enablePlugin(plugin);
    }

    /** Loads the plug-in again in a fresh class loader, so its static fields and files are read anew. */
    @Override
    public void reload() {
        // Only this one plug-in is disabled and loaded again, whereas Bukkit's reload does so for
        // every plug-in.
        pluginManager.disablePlugin(plugin);
        load();
    }

    /** Without a restart script, a restart stops the server. */
    @Override
    public Spigot spigot() { return this::stop; }

    /**
     * Stopping disables the plug-in and ends the input loop without kicking anyone, unlike a
     * Bukkit shutdown, which kicks every online player.
     */
    private void stop() {
        pluginManager.disablePlugin(plugin);
        running = false;
        System.out.println("console: server stopped");
    }

    @Override
    public List<Player> getOnlinePlayers() { return Collections.unmodifiableList(online); }

    @Override
    public Player getPlayerExact(String name) {
        Player player = players.get(name);
        return player != null && player.isOnline() ? player : null;
    }

    @Override
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

    @Override
    public BukkitScheduler getScheduler() { return scheduler; }

    @Override
    public PluginManager getPluginManager() { return pluginManager; }

    @Override
    public CommandSender getConsoleSender() { return console; }

    /** Runs one console line; see the README for the lines. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        Player player = words.length > 1 ? getPlayerExact(words[1]) : null;
        try {
            switch (words[0]) {
                case "join": join(known(words[1])); break;
                case "quit": player.quit(); break;
                case "op": known(words[1]).op = true; break;
                case "tick": for (int i = Integer.parseInt(words[1]); i > 0 && running; i--) scheduler.tick(); break;
                case "hit": damage(getPlayerExact(words[2]), player, Double.parseDouble(words[3])); break;
                case "damage": damage(player, null, Double.parseDouble(words[2])); break;
                case "respawn": respawn(player); break;
                case "move":
                    Location to = player.getLocation();
                    to.setY(Double.parseDouble(words[2]));
                    // The player is moved before the event fires, and its cancellation is ignored.
                    // In Bukkit, a cancelled PlayerMoveEvent puts the player back.
                    player.teleport(to);
                    call(new PlayerMoveEvent(player));
                    break;
                case "break": call(new BlockBreakEvent(player)); break;
                case "place": call(new BlockPlaceEvent(player)); break;
                case "drop":
                    if (!call(new PlayerDropItemEvent(player)).isCancelled()) world.spawnEntity(player.getLocation(), EntityType.DROPPED_ITEM);
                    break;
                case "pickup": call(new PlayerPickupItemEvent(player)); break;
                case "food":
                    // The typed level is applied whatever level a listener put on the event,
                    // unlike Bukkit, which applies the event's food level.
                    if (!call(new FoodLevelChangeEvent(player)).isCancelled()) player.setFoodLevel(Integer.parseInt(words[2]));
                    break;
                case "target": call(new EntityTargetEvent(player, getPlayerExact(words[2]), EntityTargetEvent.TargetReason.TARGET_ATTACKED_ENTITY)); break;
                case "interact":
                    Block block = words.length > 3 ? new Block(Material.valueOf(words[3])) : null;
                    call(new PlayerInteractEvent(player, Action.valueOf(words[2]), player.getInventory().getItemInHand(), block));
                    break;
                case "click": call(new InventoryClickEvent(player, player.view != null ? player.view : player.getInventory(), Integer.parseInt(words[2]))); break;
                case "spawn":
                    world.spawnEntity(world.getSpawnLocation(), EntityType.valueOf(words[1]));
                    console.sendMessage("entities in " + world.getName() + ": " + world.getEntities());
                    break;
                case "info": System.out.println(players.get(words[1]).info()); break;
                case "reload": reload(); break;
                case "stop": stop(); break;
                default: sent(words, line);
            }
        } catch (RuntimeException e) {
            System.out.println("console: error in '" + line + "': " + e);
        }
    }

    /** A command from the console or a player, or a player's chat line. */
    private void sent(String[] words, String line) {
        if (words[0].startsWith("/")) {
            command(console, words, 0);
        } else if (words.length > 1 && words[1].startsWith("/")) {
            command(getPlayerExact(words[0]), words, 1);
        } else if (words.length > 2 && words[1].equals("chat")) {
            Player player = getPlayerExact(words[0]);
            String message = line.substring(line.indexOf("chat") + 5);
            // The chat event fires on the calling thread, and the line goes to everyone as "<name>
            // message", ignoring any format, message or recipients a listener set. Bukkit usually
            // fires it off the main thread and uses the event's format, message and recipients.
            if (!call(new AsyncPlayerChatEvent(player, message)).isCancelled()) Bukkit.broadcastMessage("<" + player.getName() + "> " + message);
        } else {
            console.sendMessage("unknown line: " + line);
        }
    }

    private void command(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        PluginCommand command = pluginManager.isPluginEnabled(plugin) ? plugin.getCommand(label.toLowerCase()) : null;
        if (command == null) sender.sendMessage("Unknown command.");
        else command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
    }

    /** The player of that name, online or not; one seen for the first time stands at the world's spawn. */
    private Player known(String name) {
        return players.computeIfAbsent(name, newName -> new Player(newName, world.getSpawnLocation(), online));
    }

    private void join(Player player) {
        if (player.isOnline()) return;
        PlayerLoginEvent login = call(new PlayerLoginEvent(player));
        if (login.getKickMessage() != null) {
            System.out.println(player.getName() + " kicked: " + login.getKickMessage());
            return;
        }
        online.add(player);
        PlayerJoinEvent join = call(new PlayerJoinEvent(player, player.getName() + " joined the game"));
        if (join.getJoinMessage() != null) Bukkit.broadcastMessage(join.getJoinMessage());
    }

    /** Damage that is not cancelled lowers the health; at 0 the player dies and the inventory is emptied. */
    private void damage(Player victim, Player attacker, double amount) {
        if (call(attacker == null ? new EntityDamageEvent(victim) : new EntityDamageByEntityEvent(attacker, victim)).isCancelled()) return;
        if (attacker != null) victim.killer = attacker;
        victim.setHealth(Math.max(0, victim.health - amount));
        if (victim.health > 0) return;
        PlayerDeathEvent death = call(new PlayerDeathEvent(victim, victim.getName() + " died"));
        if (death.getDeathMessage() != null) Bukkit.broadcastMessage(death.getDeathMessage());
        victim.getInventory().clear();
        victim.getInventory().setArmorContents(null);
    }

    private void respawn(Player player) {
        PlayerRespawnEvent respawn = call(new PlayerRespawnEvent(player, world.getSpawnLocation()));
        player.teleport(respawn.getRespawnLocation());
        player.setHealth(20);
        player.killer = null;
    }

    private <E extends Event> E call(E event) {
        pluginManager.callEvent(event);
        return event;
    }
}
