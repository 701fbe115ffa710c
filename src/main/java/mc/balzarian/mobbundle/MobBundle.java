/*
 * Bootstraps the plugin. onLoad records whether the server implementation's package names a 1.14,
 * 1.15 or 1.16 build, and onEnable proceeds only when it does. It then stores the instance,
 * registers a version callback and bStats metrics, and initializes config, language, events,
 * entities and spawning in that order. Commands and tab completion are handed straight to
 * CommandManager.
 */
package mc.balzarian.mobbundle;

import java.util.List;

import mc.balzarian.mobbundle.entities.ConfigManager;
import mc.balzarian.mobbundle.entities.EntityManager;
import mc.balzarian.mobbundle.entities.Events;
import mc.balzarian.mobbundle.entities.SpawningManager;
import mc.balzarian.mobbundle.utils.CommandManager;
import mc.balzarian.mobbundle.utils.LangManager;
import mc.balzarian.mobbundle.utils.Utils;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class MobBundle extends JavaPlugin {

    private static final double PLUGIN_VERSION = 4.0;
    /**
     * Computed once when the class loads, from the server class's package name; see version().
     */
    public static final String SERVER_VERSION = version();

    private static Plugin plugin;
    private static boolean loaded;

    @Override
    public void onLoad() {
        // Plain substring checks, so any segment containing one of these tags, such as v1_16_R3,
        // passes.
        loaded = SERVER_VERSION.contains("v1_14") || SERVER_VERSION.contains("v1_15") || SERVER_VERSION.contains("v1_16");
    }

    @Override
    public void onEnable() {
        if (loaded) {
            // Must be set before the managers below, since ConfigManager finds its data folder
            // through instance(). When loading fails this never runs and instance() stays null.
            plugin = this;

            Utils.check(81840, s -> {
                // Non-numeric replies are dropped. Only a strictly greater number prints the
                // notice, so 4.1 against 4.0 does and 4.0 does not.
                if (!Utils.isDouble(s)) return;

                final double v = Double.parseDouble(s);
                if (v > PLUGIN_VERSION)
                    Bukkit.getConsoleSender().sendMessage("[MobBundle] A new version is available: v" + v + "! To download visit: https://www.spigotmc.org/resources/mobbundle.81840/");

            });

            initializeMetrics();
            ConfigManager.initialize();
            LangManager.initialize();
            Events.initialize();
            EntityManager.initialize();
            SpawningManager.initialize();
        } else
            Bukkit.getConsoleSender().sendMessage("[MobBundle] Unable to load, invalid server version!");
    }

    public static Plugin instance() {
        return plugin;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        CommandManager.onCommand(sender, command, label, args);
        // Always reports the command as handled, so Bukkit never prints the command's usage text.
        return true;
    }

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return CommandManager.onTabComplete(sender, command, alias, args);
    }
    private void initializeMetrics() {
        new Metrics(this, 8729);
    }

    private static String version() {
        final String version = Bukkit.getServer().getClass().getPackage().getName();
        // Keeps the last dot-separated segment: a package org.bukkit.craftbukkit.v1_16_R3 yields
        // v1_16_R3.
        return version.substring(version.lastIndexOf('.') + 1);
    }
}
