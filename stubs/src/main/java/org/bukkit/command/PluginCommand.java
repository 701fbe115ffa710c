// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {

    private final List<String> aliases;
    private final Plugin plugin;

    public PluginCommand(String name, List<String> aliases, Plugin plugin) {
        super(name);
        this.aliases = aliases;
        this.plugin = plugin;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Plugin getPlugin() {
        return plugin;
    }
}
