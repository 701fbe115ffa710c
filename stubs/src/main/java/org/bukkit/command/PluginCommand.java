// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.command;

import java.util.List;

public final class PluginCommand extends Command {

    private final List<String> aliases;

    public PluginCommand(String name, List<String> aliases) {
        super(name);
        this.aliases = aliases;
    }

    public List<String> getAliases() {
        return aliases;
    }
}
