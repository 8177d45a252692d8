// Stand-in for the Bukkit server (no registry serves it): the scheduler; the console's tick command runs its synchronous tasks, asynchronous ones run on threads of their own.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {
    private final StandInCraftServer server;
    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Scheduler async");
        t.setDaemon(true);
        return t;
    });
    private long currentTick;

    StandInScheduler(StandInCraftServer server) { this.server = server; }

    final class Task implements BukkitTask {
        final Plugin plugin;
        final Runnable runnable;
        final boolean sync;
        final long period;
        long due;
        volatile boolean cancelled;

        Task(Plugin plugin, Runnable runnable, boolean sync, long delay, long period) {
            this.plugin = plugin; this.runnable = runnable; this.sync = sync;
            this.period = period; this.due = currentTick + Math.max(1, delay);
        }

        void run() {
            try {
                if (!cancelled) runnable.run();
            } catch (Throwable t) {
                server.warning("A task of " + plugin.getDescription().getFullName() + " failed", t);
            }
        }
    }

    private synchronized BukkitTask add(Plugin plugin, Runnable r, boolean sync, long delay, long period) {
        Task t = new Task(plugin, r, sync, delay, period);
        tasks.add(t);
        return t;
    }

    @Override public BukkitTask runTask(Plugin p, Runnable r) { return add(p, r, true, 0, -1); }
    @Override public BukkitTask runTaskLater(Plugin p, Runnable r, long delay) { return add(p, r, true, delay, -1); }
    /**
     * Here a negative period repeats the task every tick, while CraftBukkit runs such a task only
     * once; a period of 0 becomes 1 in both.
     */
    @Override public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return add(p, r, true, delay, Math.max(1, period)); }

    @Override
    public synchronized BukkitTask runTaskAsynchronously(Plugin p, Runnable r) {
        Task t = new Task(p, r, false, 0, -1);
        async.execute(t::run);
        return t;
    }

    /**
     * Tasks from runTaskAsynchronously never enter tasks, so this cannot cancel them, unlike
     * CraftBukkit.
     */
    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        tasks.removeIf(t -> t.plugin == plugin && (t.cancelled = true));
    }

    void tick(int count) {
        for (int i = 0; i < count; i++) {
            List<Task> due = new ArrayList<>();
            synchronized (this) {
                currentTick++;
                for (Task t : tasks) if (t.due <= currentTick) due.add(t);
                for (Task t : due) if (t.period > 0) t.due += t.period; else tasks.remove(t);
            }
            for (Task t : due) if (t.sync) t.run(); else async.execute(t::run);
        }
    }

    void shutdown() { async.shutdown(); }
}
