// Stand-in for the server API.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {

    private final List<Objective> objectives = new ArrayList<>();

    /**
     * Name and criteria are ignored; Bukkit rejects a name already on this board.
     */
    public Objective registerNewObjective(String name, String criteria) {
        Objective objective = new Objective(this);
        objectives.add(objective);
        return objective;
    }

    public List<Objective> getObjectives() { return objectives; }

    public void resetScores(String entry) {
        objectives.forEach(objective -> objective.scores.remove(entry));
    }

    public void clearSlot(DisplaySlot slot) {
        objectives.stream().filter(objective -> objective.getDisplaySlot() == slot).forEach(objective -> objective.setDisplaySlot(null));
    }
}
