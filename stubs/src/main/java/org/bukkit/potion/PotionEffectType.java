// Stand-in for Bukkit's PotionEffectType: the effect the plug-in names.
package org.bukkit.potion;

public enum PotionEffectType {
    INVISIBILITY
}
