// Stand-in for Bukkit's GameMode: the one mode the plug-in sets.
package org.bukkit;

public enum GameMode {
    SURVIVAL
}
