// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        return Bukkit.getScheduler().schedule(plugin, this, delay, 0, false);
    }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return Bukkit.getScheduler().schedule(plugin, this, delay, period, false);
    }

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, long delay) {
        return Bukkit.getScheduler().schedule(plugin, this, delay, 0, true);
    }
}
