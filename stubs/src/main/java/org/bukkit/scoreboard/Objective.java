// Stand-in for the server API.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {

    public final Map<String, Integer> scores = new HashMap<>();
    private final Scoreboard scoreboard;
    private String displayName;
    private DisplaySlot displaySlot;

    Objective(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public Scoreboard getScoreboard() { return scoreboard; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public DisplaySlot getDisplaySlot() { return displaySlot; }
    /**
     * Other objectives keep this slot here; Bukkit shows one objective per slot.
     */
    public void setDisplaySlot(DisplaySlot displaySlot) { this.displaySlot = displaySlot; }
    public Score getScore(String entry) { return new Score(scores, entry); }
}
