// Stand-in for the server: its console (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.yaml.snakeyaml.Yaml;

public class Console {

    public static void main(String[] args) throws Exception {
        enable();
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> out.print(run(line)));
    }

    public static void enable() throws Exception {
        Map<String, String> plugin = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin main = (JavaPlugin) Class.forName(plugin.get("main")).getConstructor().newInstance();
        main.setDataFolder(new File("plugins", plugin.get("name")));
        main.onEnable();
    }

    public static String run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> {
                    // Each command makes a new World object, while a server keeps one per loaded
                    // world.
                    Bukkit.getOnlinePlayers().add(new Player(words[1], new World(words[2])));
                    call(new PlayerJoinEvent(), words[1]);
                }
                case "world" -> {
                    online(words[1]).setWorld(new World(words[2]));
                    call(new PlayerChangedWorldEvent(), words[1]);
                }
                case "respawn" -> call(new PlayerRespawnEvent(), words[1]);
                case "quit" -> {
                    call(new PlayerQuitEvent(), words[1]);
                    Bukkit.getOnlinePlayers().remove(online(words[1]));
                }
                // Ticks pass only through this command, not twenty a second as on a running
                // server.
                case "tick" -> BukkitRunnable.tick(Integer.parseInt(words[1]));
                default -> throw new IllegalArgumentException("unknown command " + words[0]);
            }
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            return "error: missing argument\n";
        }
        catch (Exception ex) {
            return "error: " + ex.getMessage() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (Player player : Bukkit.getOnlinePlayers()) {
            out.append(player.getName());
            for (Objective objective : player.getScoreboard().getObjectives()) {
                if (objective.getDisplaySlot() == DisplaySlot.SIDEBAR) {
                    out.append(' ').append(objective.getDisplayName());
                    objective.scores.entrySet().stream().sorted(Collections.reverseOrder(Map.Entry.comparingByValue()))
                            .forEach(score -> out.append("\n  ").append(score.getValue()).append(' ').append(score.getKey()));
                }
            }
            out.append('\n');
        }
        return out.toString();
    }

    private static void call(PlayerEvent event, String name) throws ReflectiveOperationException {
        event.player = online(name);
        Bukkit.getPluginManager().callEvent(event);
    }

    private static Player online(String name) {
        return Bukkit.getOnlinePlayers().stream().filter(player -> player.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(name + " is not online"));
    }
}
