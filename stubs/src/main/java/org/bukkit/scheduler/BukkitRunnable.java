// Stand-in of Bukkit's BukkitRunnable: a task that the stand-in scheduler runs on its ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    long next;
    long period;
    boolean cancelled;

    /**
     * Returns nothing here; Bukkit returns a BukkitTask.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.period = period;
        Bukkit.getScheduler().schedule(this, delay);
    }

    public void cancel() {
        cancelled = true;
    }
}
