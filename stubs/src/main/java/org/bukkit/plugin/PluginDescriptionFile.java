// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * What a plugin's plugin.yml says.
 */
public final class PluginDescriptionFile {

    private final Map<String, Object> yml;

    public PluginDescriptionFile(Map<String, Object> yml) {
        this.yml = yml;
    }

    /**
     * A missing key gives "null"; Bukkit rejects such plugin.yml.
     */
    public String getName() {
        return String.valueOf(yml.get("name"));
    }

    public String getVersion() {
        return String.valueOf(yml.get("version"));
    }

    public String getMain() {
        return String.valueOf(yml.get("main"));
    }

    /** A section of plugin.yml, such as "commands" or "permissions": name to its settings. */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getSection(String name) {
        return (Map<String, Map<String, Object>>) yml.getOrDefault(name, new HashMap<>());
    }
}
