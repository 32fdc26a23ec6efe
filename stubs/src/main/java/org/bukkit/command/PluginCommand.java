// Stand-in for Bukkit's PluginCommand: a command from plugin.yml and the executor the plug-in gives it.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) { super(name); }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /** An executor that returns false gets the usage, which is "/name" without one in plugin.yml. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success) sender.sendMessage("/" + getName());
        return success;
    }
}
