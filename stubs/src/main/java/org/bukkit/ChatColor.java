// Stand-in for Bukkit's ChatColor: the colours the plug-in names and the section-sign code translation.
package org.bukkit;

public enum ChatColor {
    GRAY('7'), GREEN('a'), RED('c'), RESET('r');

    private static final String CODES = "([0-9A-FK-ORa-fk-or])";
    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + CODES, "\u00a7$1");
    }

    public static String stripColor(String text) { return text == null ? null : text.replaceAll("\u00a7" + CODES, ""); }
}
