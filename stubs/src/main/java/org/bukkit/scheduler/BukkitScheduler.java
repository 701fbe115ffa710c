// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    BukkitTask runTask(Plugin plugin, Runnable task);

    /** Runs the task after delay ticks, then every period ticks (period 0: once); async off the tick thread. */
    BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period, boolean async);
}
