// Stand-in for the server API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private static final List<BukkitRunnable> tasks = new ArrayList<>();
    private long ticksLeft, period;

    /**
     * Returns nothing, while Bukkit returns the scheduled task.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.ticksLeft = delay;
        this.period = period;
        tasks.add(this);
    }

    public static void tick(int ticks) {
        for (; ticks > 0; ticks--) {
            for (BukkitRunnable task : tasks) {
                if (--task.ticksLeft == 0) {
                    task.ticksLeft = task.period;
                    task.run();
                }
            }
        }
    }
}
