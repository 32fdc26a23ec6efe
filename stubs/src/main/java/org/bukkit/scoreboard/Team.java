// Stand-in for Bukkit's Team: its players and whether they see invisible teammates.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class Team {
    private final Set<Player> players = new LinkedHashSet<>();
    private boolean canSeeFriendlyInvisibles;

    public void setCanSeeFriendlyInvisibles(boolean enabled) { canSeeFriendlyInvisibles = enabled; }

    public void addPlayer(Player player) { players.add(player); }

    @Override
    public String toString() { return players + (canSeeFriendlyInvisibles ? " seeing invisibles" : ""); }
}
