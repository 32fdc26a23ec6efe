/*
 * Turns players who die into spectators and broadcasts their deaths. When a spectator respawns, it
 * sends them to the spectator spawn, hides them from active players and gives them a watch item.
 */
package me.youare.bad;

import de.Lorrovik.main.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public final class SpectatorListener implements Listener {

	// Variablen
	private Scoreboard scoreboard;
	/**
	 * Both fields are overwritten on every spectator respawn, so they hold only the last
	 * scoreboard built.
	 */
	private Team team;

	@EventHandler
	private static void onPlayerDeath(PlayerDeathEvent e) {
		// The dead player moves to spectators, and in the arena checkGameEnd then runs on the
		// reduced player list.
		Player p = e.getEntity().getPlayer();

		// The dead player moves from players to spectators before checkGameEnd, so the end
		// check sees the reduced list.
		Settings.players.remove(p);
		Settings.spectators.add(p);

		if (GameStateManager.getCurrentState() instanceof ArenaState) {
			main.getInstance().checkGameEnd();

		}
		// Death Messages
		e.setDeathMessage(null);
		// A kill message names the victim by name and the killer by display name. Other deaths use
		// the victim's display name.
		if (p.getKiller() != null) {
			if (p.getKiller() instanceof Player) {
				Player killer = p.getKiller();
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))
						+ "§7Der Spieler §c" + p.getName() + "§7 wurde von §a" + killer.getDisplayName() + "§7 getötet");
			}

		} else {
			Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))
					+ "§7Der Spieler §c" + p.getDisplayName() + "§7 ist gestorben");
			if (Settings.spectators.contains(p)) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))
						+ "§7Du bist gestorben und bist nun ein Zuschauer!");
			}
			p.setGameMode(GameMode.SURVIVAL);
		}  
	}

	// Listener
	@EventHandler
	private void onPlayerRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();

		// Only spectators are handled on respawn.
		if (Settings.spectators.contains(p)) {
			e.setRespawnLocation(SpawnLocations.getSpawn("Spawn.Spectator", Settings.locationsConfig));

			p.setGameMode(GameMode.SURVIVAL);
			p.setAllowFlight(true);
			// Each respawn builds a new scoreboard, so getTeam returns null and the team is
			// registered anew.
			scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
			team = scoreboard.getTeam("team");

			if (team == null) {
				team = scoreboard.registerNewTeam("team");
			}
			team.setCanSeeFriendlyInvisibles(true);
			// Every online player joins the team and gets this scoreboard. Every active player
			// hides the spectator, and this inner loop repeats once for each online player.
			for (Player all : Bukkit.getOnlinePlayers()) {
				team.addPlayer(all);

				all.setScoreboard(scoreboard);
				p.showPlayer(all);
				for (Player pl : Settings.players) {
					pl.hidePlayer(p);
				}
			}
			// WatchForSpecs
			ItemStack i = new ItemStack(Material.WATCH);
			ItemMeta im = i.getItemMeta();
			im.setDisplayName("§4Alle Spieler");
			i.setItemMeta(im);
			p.getInventory().addItem(i);
			// Bukkit measures potion durations in ticks, so this invisibility lasts 10 ticks, half
			// a second.
			p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10, 10));
		}

	}
}
