// Stand-in for Bukkit's HandlerList: the plug-in's own events keep one; handlers are found by PluginManager.
package org.bukkit.event;

public class HandlerList {
}
