// Stand-in for Bukkit's Enchantment: the enchantments the plug-in names.
package org.bukkit.enchantments;

public enum Enchantment {
    KNOCKBACK, PROTECTION_FALL
}
