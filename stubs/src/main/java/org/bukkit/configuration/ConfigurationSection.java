// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);
}
