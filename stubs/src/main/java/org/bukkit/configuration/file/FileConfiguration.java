// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Values under dotted paths, kept as nested maps. An unset path answers its
 * default; with copyDefaults(true) the defaults are written on save too.
 */
public abstract class FileConfiguration {

    protected final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    protected final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() {
        return options;
    }

    public abstract void save(File file) throws IOException;

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> map = root;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = map.get(parts[i]);
            if (!(next instanceof Map)) {
                if (value == null)
                    return;
                next = new LinkedHashMap<String, Object>();
                map.put(parts[i], next);
            }
            map = (Map<String, Object>) next;
        }
        if (value == null)
            map.remove(parts[parts.length - 1]);
        else
            map.put(parts[parts.length - 1], value);
    }

    public Object get(String path) {
        Object value = find(path);
        return value != null ? value : defaults.get(path);
    }

    private Object find(String path) {
        Object value = root;
        for (String part : path.split("\\."))
            value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
        return value;
    }

    /**
     * Counts a default as set whatever copyDefaults says; Bukkit, with copyDefaults off, ignores
     * defaults here and answers false for a path that only has a default.
     */
    public boolean isSet(String path) {
        return get(path) != null;
    }

    public boolean isString(String path) {
        return get(path) instanceof String;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List)
            for (Object o : (List<?>) value)
                list.add(String.valueOf(o));
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        Set<String> keys = new LinkedHashSet<>();
        if (value instanceof Map)
            for (Object key : ((Map<?, ?>) value).keySet())
                keys.add(String.valueOf(key));
        for (String p : defaults.keySet())
            if (p.startsWith(path + "."))
                keys.add(p.substring(path.length() + 1).split("\\.")[0]);
        // The section returned answers its one call with these direct key names, whatever the
        // argument; a Bukkit section also holds and returns the values themselves.
        return value instanceof Map || !keys.isEmpty() ? deep -> keys : null;
    }

    /** The values to write: what is set, and with copyDefaults the defaults that are not. */
    protected Map<String, Object> toWrite() {
        if (options.copyDefaults)
            for (Map.Entry<String, Object> e : defaults.entrySet())
                if (find(e.getKey()) == null)
                    set(e.getKey(), e.getValue());
        return root;
    }
}
