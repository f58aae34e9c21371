// Stand-in of Bukkit's scheduler: tasks run on the server's thread, on the ticks that tick() counts.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long tick;

    /**
     * Returns no task id, unlike Bukkit's.
     */
    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        schedule(new BukkitRunnable() {
            public void run() {
                cancel();
                task.run();
            }
        }, delay);
    }

    void schedule(BukkitRunnable task, long delay) {
        task.next = tick + Math.max(delay, 1);
        tasks.add(task);
    }

    public void tick() {
        tick++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (!task.cancelled && task.next == tick) {
                task.next += task.period;
                task.run();
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }
}
