// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class FileConfiguration {

    private final Object root;

    public FileConfiguration(Object root) {
        this.root = root;
    }

    /**
     * Keys match as text, so "10" finds the key that YAML reads as the number 10.
     */
    private Object get(String path) {
        Object value = root;
        for (String part : path.split("\\.")) {
            Object next = null;
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    next = part.equals("" + entry.getKey()) ? entry.getValue() : next;
                }
            }
            value = next;
        }
        return value;
    }

    public FileConfiguration getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new FileConfiguration(value) : null;
    }

    /**
     * This section's own keys, as with deep set to false.
     */
    public Set<String> getKeys(boolean deep) {
        // A root that is not a map, as from an empty file, throws here; Bukkit gives an empty set.
        return ((Map<?, ?>) root).keySet().stream().map(String::valueOf).collect(Collectors.toSet());
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : "" + value;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }
}
