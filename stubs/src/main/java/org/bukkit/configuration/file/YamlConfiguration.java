// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    /**
     * A file that can't be read gives an empty configuration.
     */
    public static FileConfiguration loadConfiguration(File file) {
        try (InputStream input = new FileInputStream(file)) {
            return new FileConfiguration(new Yaml().load(input));
        }
        catch (IOException e) {
            return new FileConfiguration(null);
        }
    }
}
