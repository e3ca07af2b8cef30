// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile extends FileConfiguration {

    public PluginDescriptionFile(InputStream input) {
        super(new Yaml().load(input));
    }

    public String getName() {
        return getString("name");
    }

    public String getVersion() {
        return getString("version");
    }

    public List<String> getAuthors() {
        // Reads only author and throws without one; Bukkit merges authors.
        return List.of(getString("author"));
    }
}
