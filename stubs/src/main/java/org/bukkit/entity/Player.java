// Stand-in for the server API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;
import org.bukkit.scoreboard.Scoreboard;

public class Player {

    private final UUID uniqueId = UUID.randomUUID();
    private final String name;
    private World world;
    /**
     * Each player gets its own board; a server starts every player on the shared main board.
     */
    private Scoreboard scoreboard = new Scoreboard();

    public Player(String name, World world) {
        this.name = name;
        this.world = world;
    }

    public UUID getUniqueId() { return uniqueId; }
    public String getName() { return name; }
    public World getWorld() { return world; }
    public void setWorld(World world) { this.world = world; }
    public Player getPlayer() { return this; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
}
