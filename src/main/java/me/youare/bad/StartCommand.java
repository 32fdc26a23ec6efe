/*
 * /start with no arguments lets a permitted player cut the lobby countdown to 5 seconds, using the
 * same checks as the start subcommand of /aurapvp.
 */
package me.youare.bad;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class StartCommand implements CommandExecutor {

	@Override
	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("start")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission("aura.start")) {
					// Any argument prints the usage hint instead of starting.
					if (args.length == 0) {
						// The spawnsSet flag gates starting, and its denial message asks for
						// spawn points to be set first.
						if(Settings.spawnsSet) {
							if (GameStateManager.getCurrentState() instanceof LobbyState) {

								LobbyCountdown countdown = ((LobbyState) GameStateManager.getCurrentState()).countdown;
								// For example, at 30 seconds the idle reminder stops, the
								// countdown starts and its seconds are set to 5. At 5 or fewer,
								// only a message is sent.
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
					} else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+"§cBitte benutzte /start!");
					}
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.config.getString("Einstellungen.Prefix"))+ChatColor.translateAlternateColorCodes('&',  Settings.config.getString("Einstellungen.NoPermission")));
				}

				// Every player sender gets true, so Bukkit never shows usage text for them.
				return true;
			}
		}
		// Non-player senders and other command names get false and no message.
		return false;
	}
}
