// Stand-in for Bukkit's Player: a plain class that keeps the state the plug-in sets and prints what the player receives.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends Entity implements CommandSender {
    private final String name;
    /** The server's live list of online players. */
    private final List<Player> onlinePlayers;
    /** Kept by the server: whether the player is an operator, and the last player who hit them. */
    public boolean op;
    public Player killer;
    public double health = 20;
    private int foodLevel = 20, level;
    private float exp;
    private boolean allowFlight;
    private GameMode gameMode = GameMode.SURVIVAL;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<PotionEffect> effects = new ArrayList<>();
    private final Set<Player> hidden = new LinkedHashSet<>();
    private Scoreboard scoreboard;
    /** The inventory the player has open, or null. */
    public Inventory view;

    public Player(String name, Location location, List<Player> onlinePlayers) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.onlinePlayers = onlinePlayers;
    }

    public String getName() { return name; }

    public String getDisplayName() { return name; }

    public Player getPlayer() { return this; }

    public Player getKiller() { return killer; }

    public boolean isOnline() { return onlinePlayers.contains(this); }

    /** An operator has every permission. */
    public boolean hasPermission(String permission) { return op; }

    @Override
    public void sendMessage(String message) { System.out.println(name + ": " + message); }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        System.out.println(name + " title: " + title + " | " + subtitle + " (" + fadeIn + "/" + stay + "/" + fadeOut + ")");
    }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            System.out.println(name + " " + position + ": " + TextComponent.toLegacyText(components));
        }
    }

    public PlayerInventory getInventory() { return inventory; }

    /**
     * Does nothing here, unlike Bukkit, which resends the inventory to the client.
     */
    public void updateInventory() {
    }

    public void openInventory(Inventory inventory) { view = inventory; }

    /**
     * Any value is kept here, unlike Bukkit, which throws an IllegalArgumentException outside zero
     * to the maximum health and kills the player at zero.
     */
    public void setHealth(double health) { this.health = health; }

    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }

    public void setLevel(int level) { this.level = level; }

    public void setExp(float exp) { this.exp = exp; }

    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }

    public void setAllowFlight(boolean allowFlight) { this.allowFlight = allowFlight; }

    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects); }

    public boolean addPotionEffect(PotionEffect effect) { return effects.add(effect); }

    public void removePotionEffect(PotionEffectType type) { effects.removeIf(effect -> effect.getType() == type); }

    public void hidePlayer(Player player) { hidden.add(player); }

    public void showPlayer(Player player) { hidden.remove(player); }

    /**
     * Only the quit event fires, unlike Bukkit, which first fires a PlayerKickEvent that a
     * listener may cancel.
     */
    public void kickPlayer(String message) {
        System.out.println(name + " kicked: " + message);
        quit();
    }

    /** Leaves the server: the quit event, then the quit message unless a listener cleared it. */
    public void quit() {
        PlayerQuitEvent event = new PlayerQuitEvent(this, name + " left the game");
        Bukkit.getPluginManager().callEvent(event);
        onlinePlayers.remove(this);
        if (event.getQuitMessage() != null) Bukkit.broadcastMessage(event.getQuitMessage());
    }

    /** What the console's info line shows. */
    public String info() {
        return name + " info: " + (isOnline() ? "online" : "offline") + " at " + getLocation() + " " + gameMode
                + " health=" + health + " food=" + foodLevel + " level=" + level + " exp=" + exp + " flight=" + allowFlight
                + " effects=" + effects + " " + inventory + " hides=" + hidden + " scoreboard=" + scoreboard + " open=" + view;
    }

    @Override
    public String toString() { return name; }
}
