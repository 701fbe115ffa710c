// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * This stub declares only a handful of Bukkit's Server methods.
 */
public interface Server {

    CommandSender getConsoleSender();

    World getWorld(String name);

    List<World> getWorlds();

    PluginManager getPluginManager();

    PluginCommand getPluginCommand(String name);

    BukkitScheduler getScheduler();

    boolean getOnlineMode();

    String getVersion();

    String getName();

    Collection<? extends Player> getOnlinePlayers();
}
