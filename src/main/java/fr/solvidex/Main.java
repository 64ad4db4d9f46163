/*
 * On enable, stores the plugin in a static field, saves the default config, then registers one
 * ScoreBoard listener.
 */
package fr.solvidex;

import fr.solvidex.ScoreBoard.ScoreBoard;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;

    /**
     * Null until onEnable has run.
     */
    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        Main.instance = this;
        this.saveDefaultConfig();
        Bukkit.getPluginManager().registerEvents(new ScoreBoard(this), this);
    }
}
