// Stand-in for Bukkit's scheduler: tasks run only as the server ticks, in the order they were scheduled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastId;
    private long currentTick;

    private static final class Task {
        final JavaPlugin plugin;
        final Runnable runnable;
        final long period;
        long nextTick;

        Task(JavaPlugin plugin, Runnable runnable, long nextTick, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    /** A delay of 0 runs the task first at the next tick. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(plugin, task, currentTick + Math.max(1, delay), period));
        return lastId;
    }

    public int runTaskLater(JavaPlugin plugin, Runnable task, long delay) { return scheduleSyncRepeatingTask(plugin, task, delay, 0); }

    public void cancelTask(int taskId) { tasks.remove(taskId); }

    public void cancelTasks(JavaPlugin plugin) { tasks.values().removeIf(task -> task.plugin == plugin); }

    /** One tick: runs each task that is due and still scheduled when its turn comes. */
    public void tick() {
        currentTick++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (tasks.get(entry.getKey()) != task || task.nextTick > currentTick) continue;
            if (task.period > 0) task.nextTick += task.period;
            else tasks.remove(entry.getKey());
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                System.out.println("console: task " + entry.getKey() + " failed: " + e);
            }
        }
    }
}
