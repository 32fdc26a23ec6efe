/*
 * Handles the /aurapvp subcommands for players: help, setspawn, build, stop, disable and start.
 * Each subcommand reads or changes shared state in Settings, such as the saved spawns, the
 * builders list and the canBuild, arenaStarted and arenaEnded flags. The listeners read that same
 * state. Setspawn writes spawns through SpawnLocations and can kick players through main, while
 * start drives the countdown of the current LobbyState. A sender that is not a player gets the
 * no-permission message and a false result.
 */
package me.youare.bad;

import de.Lorrovik.main.main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public final class AuraPvpCommand implements CommandExecutor {

	@Override
	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Any other command name skips all handling and returns false at the end.
		if (command.getName().equalsIgnoreCase("aurapvp")) {
			if(sender instanceof Player) {
				Player p = (Player) sender;
				
				// The locations file and its loaded config are passed together to every saveSpawn
				// call below.
				File file = Settings.locationsFile;
				YamlConfiguration cfg = Settings.locationsConfig;
				
				// Help needs exactly one argument and checks no permission.
				if(args.length == 1 && args[0].equalsIgnoreCase("help")) {
					p.sendMessage("§3----------AuraPvP-Commands------------");
					p.sendMessage("§e/aurapvp help§7:§9 \n"
							+ "   Zeigt dir alle Commands.\n§e"
							+ "/aurapvp setspawn <Lobby/Spectator/Arena>:§9 \n"
							+ "   Setzte verschiedene Spawnpunkte.\n§e"
							+ "/aurapvp build§7:§9 \n"
							+ "   Erlaubt dir im Spiel zu bauen.\n§e"
							+ "/aurapvp stop§7:§9 \n"
							+ "   Stoppe das Spiel.\n§e"
							+ "/aurapvp disable§7:§9 \n"
							+ "   Stoppe das gesamte Plugin.\n§e"
							+ "/aurapvp start§7:§9 \n"
							+ "   Starte das Spiel vorzeitig. §7§o[/start]");
					p.sendMessage("§3--------------------------------------");
					return true;
				}
//setspawn
				if(args.length == 1 && args[0].equalsIgnoreCase("setspawn")) {
					// Setspawn with no spawn name only prints the usage hint, and no permission is
					// checked here.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§cBitte benutzte /aurapvp setspawn <Lobby/Spectator/Arena>");
					return true;
						
				}else if(args.length == 2 && args[0].equalsIgnoreCase("setspawn")) {
					// The aura.setspawn permission is checked only for the two-argument form.
					if(p.hasPermission("aura.setspawn")) {
						if(args[1].equalsIgnoreCase("lobby")) {
							// The player's current location is stored under the Spawn.Lobby key.
							SpawnLocations.saveSpawn(p.getLocation(), "Spawn.Lobby", file, cfg);
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§aDer Spawn für die Lobby wurde gesetzt!");
							// The reminders below run only while at least one of the three spawns
							// is unset. Once all three exist, the players are kicked and the server
							// reloads.
							if(Settings.locationsConfig.getString("Spawn.Lobby")== null || Settings.locationsConfig.getString("Spawn.Arena") == null || Settings.locationsConfig.getString("Spawn.Spectator")== null) {
								// Just after the lobby spawn is saved, only the arena and
								// spectator spawns can still be missing. For example, if Arena is
								// missing and Spectator is set, only the arena reminder is sent
								// and no kick happens.
								if(Settings.locationsConfig.getString("Spawn.Arena") == null) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§cBitte setzte den Spawn für die Arena!");
	
								}
								if(Settings.locationsConfig.getString("Spawn.Spectator") ==null) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§cBitte setzte den Spawn für die Spectator!");
									// In the lobby branch, players are kicked here only when the
									// spectator spawn is still missing.
									main.getInstance().kickPlayersAfterSpawnSet();
								}
							}else {
								// All three spawns exist, so players are kicked and the command
								// ends.
								main.getInstance().kickPlayersAfterSpawnSet();
								return true;
							}
							
						}else if(args[1].equalsIgnoreCase("spectator")) {
							// The current location becomes the spectator spawn, and the same
							// completeness check follows.
							SpawnLocations.saveSpawn(p.getLocation(), "Spawn.Spectator", file, cfg);
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§aDer Spawn für die Spectator wurde gesetzt!");
							if(Settings.locationsConfig.getString("Spawn.Lobby")== null || Settings.locationsConfig.getString("Spawn.Arena") == null || Settings.locationsConfig.getString("Spawn.Spectator")== null) {
								if(Settings.locationsConfig.getString("Spawn.Lobby") == null) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§cBitte setzte den Spawn für die Lobby!");
	
								}
								if(Settings.locationsConfig.getString("Spawn.Arena") ==null) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§cBitte setzte den Spawn für die Arena!");
								}
								// In this branch the kick runs whenever any spawn is still
								// missing, not only one particular spawn.
								main.getInstance().kickPlayersAfterSpawnSet();
								
							}else {
								main.getInstance().kickPlayersAfterSpawnSet();
								return true;
							}
							
						}else if(args[1].equalsIgnoreCase("arena")) {
							// The current location becomes the arena spawn.
							SpawnLocations.saveSpawn(p.getLocation(), "Spawn.Arena", file, cfg);
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§aDer Spawn für die Arena wurde gesetzt!");
							if(Settings.locationsConfig.getString("Spawn.Lobby")== null || Settings.locationsConfig.getString("Spawn.Arena") == null || Settings.locationsConfig.getString("Spawn.Spectator")== null) {
								if(Settings.locationsConfig.getString("Spawn.Lobby") == null) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§cBitte setzte den Spawn für die Lobby!");
	
								}
								if(Settings.locationsConfig.getString("Spawn.Spectator") == null) {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§cBitte setzte den Spawn für die Spectator!");
								}
								// As in the spectator branch, players are kicked whether or not
								// the other spawns are still missing.
								main.getInstance().kickPlayersAfterSpawnSet();
								
								
							}else {
								main.getInstance().kickPlayersAfterSpawnSet();
								return true;
							}
							
							
						}else {
							// A spawn name other than lobby, spectator or arena saves nothing and
							// shows the usage hint again.
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§cBitte benutzte /aurapvp setspawn <Lobby/Spectator/Arena>");
							return true;
						}
					}else{
						// The denial text is the configured prefix followed by the configured
						// NoPermission text, and both have their '&' color codes translated.
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+ChatColor.translateAlternateColorCodes('&',  Settings.config.getString("Einstellungen.NoPermission")));
						return true;
					}
					
				}else if(args.length == 1 && args[0].equalsIgnoreCase("build")) {
					if(p.hasPermission("aura.build")) {
						// Builders are matched by display name, so each call toggles: the first
						// call adds the name and the next call removes it.
						if(!Settings.builders.contains(p.getDisplayName())) {
							Settings.builders.add(p.getDisplayName());
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§aDu kannst nun bauen");
							return true;
						}else if(Settings.builders.contains(p.getDisplayName())) {
							Settings.builders.remove(p.getDisplayName());
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§cDu kannst nicht merh bauen");
							return true;
						}
					}else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+ChatColor.translateAlternateColorCodes('&',  Settings.config.getString("Einstellungen.NoPermission")));
						return true;
					}
					
					
					
				}else if(args.length == 1 && args[0].equalsIgnoreCase("stop")) {
					// Stop needs aura.stop. The task cancel below runs in any state, but outside
					// ArenaState nothing else happens and no message is sent.
					if(p.hasPermission("aura.stop")) {
						// Cancels every scheduled task of this plugin before any state is touched.
						Bukkit.getScheduler().cancelTasks(main.getInstance());
						if(GameStateManager.getCurrentState() instanceof ArenaState) {
							// Every online player, spectators included, loses inventory, armor and
							// levels and is sent to the spectator spawn.
							for(Player s : Bukkit.getOnlinePlayers()) {
								
								s.getInventory().clear();
								s.getInventory().setArmorContents(null);
								s.setLevel(0);
								s.teleport(SpawnLocations.getSpawn("Spawn.Spectator", Settings.locationsConfig));
							}
							// The flags are reset and the game end is checked once, after the loop.
							Settings.arenaEnded = false;
							Settings.canBuild = false;
							Settings.arenaStarted = false;

							// The game-end check runs after the flags are reset, so it sees the
							// stopped state.
							main.getInstance().checkGameEnd();

						}
					}else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+ChatColor.translateAlternateColorCodes('&',  Settings.config.getString("Einstellungen.NoPermission")));
						return true;
					}
					
					
				}else if(args.length == 1 && args[0].equalsIgnoreCase("disable")) {
					// Disable is gated by the same aura.stop permission as stop.
					if(p.hasPermission("aura.stop")) {
					
					
					Bukkit.getScheduler().cancelTasks(main.getInstance());

					for(Player s : Bukkit.getOnlinePlayers()) {
						
						s.getInventory().clear();
						s.getInventory().setArmorContents(null);
						s.setLevel(0);
						// Unlike stop, disable also clears experience and teleports nobody.
						s.setExp(0);
						

					}
					// All three flags are set true, so listeners that still fire allow building
					// and stop freezing hunger for non-spectators.
					Settings.arenaEnded = true;
					Settings.canBuild = true;
					Settings.arenaStarted = true;
					// The broadcast comes before the plugin is disabled.
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§cDas Plugin wurde ausgeschaltet");

					// Disabling the plugin is the last step of this subcommand.
					Bukkit.getPluginManager().disablePlugin(main.getInstance());
				}else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+ChatColor.translateAlternateColorCodes('&',  Settings.config.getString("Einstellungen.NoPermission")));
					return true;
				}
					
				}else if(args.length == 1 && args[0].equalsIgnoreCase("start")) {
					// Start needs aura.start and then the spawnsSet flag. It works only while the
					// current state is a LobbyState.
					if(p.hasPermission("aura.start")) {
						if(Settings.spawnsSet) {
							if (GameStateManager.getCurrentState() instanceof LobbyState) {

								// The countdown comes from the field that LobbyState.init assigns.
								LobbyCountdown countdown = ((LobbyState) GameStateManager.getCurrentState()).countdown;
								// For example, at 40 seconds the idle reminder stops, the
								// countdown starts and its seconds are cut to 5. At 5 seconds or
								// fewer, only the "already starting" message is sent.
								if (countdown.seconds > 5) {
									countdown.stopIdleReminder();
									countdown.start();
									countdown.seconds = 5;
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§aDu hast das Spiel gestartet!");

								} else {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§c Das Spiel startet bereits!");
								}

							} else {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§cDu kannst den Countdown nur in der Lobby überspringen!");

							}
						}else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§cDu musst noch diverse Spawnpunkte setzten");
					    	return true;

						}
					}else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+ChatColor.translateAlternateColorCodes('&',  Settings.config.getString("Einstellungen.NoPermission")));
						return true;
					}
					
				} else {
					// This branch takes any other argument list, including none at all.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§6Bitte benutzte §b/aurapvp help §6für weitere Hilfe.");
					return true;
				}
				// Paths that do not return earlier end here, for example a setspawn while a spawn
				// is still missing, stop, disable and start.
				return true;
			} else {
				// Console and other non-player senders get the no-permission message, then reach
				// the false return below.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+ChatColor.translateAlternateColorCodes('&',  Settings.config.getString("Einstellungen.NoPermission")));
			}
		}
	
		// A false result makes Bukkit show the command's usage text.
		return false;
	}
}
