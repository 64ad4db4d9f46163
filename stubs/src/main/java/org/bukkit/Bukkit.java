// Stand-in for the server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public class Bukkit {

    private static final List<Player> players = new ArrayList<>();
    private static final PluginManager pluginManager = new PluginManager();

    /**
     * A mutable list here; Bukkit returns an unmodifiable collection.
     */
    public static List<Player> getOnlinePlayers() { return players; }
    public static ScoreboardManager getScoreboardManager() { return new ScoreboardManager(); }
    public static PluginManager getPluginManager() { return pluginManager; }
}
